/*
 * Builds a TournamentProgressEntity from a tournament progress response. createEntity reads five
 * progress tracks under "progress", the tournament through the static
 * TournamentsParser.parseTournament, the total and claimable rewards, and several flags and
 * messages. Rewards go through parseReward, which hands resources, diamonds and item arrays to
 * small helpers. Item entries are passed to Gson's deserialization context as ImperialItem.
 * parseProgress, parseReward, parseDiamond and parseResource each return null for a null object,
 * so an absent nested object becomes a null field.
 */
package org.pelrirel.android.v6.gson.tournaments;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;

public class TournamentProgressParser extends EntityParser {
    /**
     * Reads one progress track: the reward counters, the transition points and three reward
     * snapshots (current, last, next). Gson's getAsJsonObject gives null for an absent member, so
     * a missing snapshot stays null.
     */
    private TournamentProgressEntity.Progress parseProgress(JsonObject prg, JsonDeserializationContext context) {
        TournamentProgressEntity.Progress p = null;
        if (prg != null) {
            p = new TournamentProgressEntity.Progress();
            p.hasNextReward = getBoolean(prg, "hasNextReward");
            p.gainedRewardsAmount = getInt(prg, "gainedRewardsAmount");
            p.allRewardsAmount = getInt(prg, "allRewardsAmount");
            p.gainedRewardsCount = getInt(prg, "gainedRewardsCount");
            p.allRewardsCount = getInt(prg, "allRewardsCount");
            p.transitionPoints = getInt(prg, "transitionPoints");
            p.transitionGainedPoints = getInt(prg, "transitionGainedPoints");
            p.currentReward = parseReward(prg.getAsJsonObject("currentReward"), context);
            p.lastReward = parseReward(prg.getAsJsonObject("lastReward"), context);
            p.nextReward = parseReward(prg.getAsJsonObject("nextReward"), context);
        }
        return p;
    }

    /**
     * Returns null for a null input. Otherwise it returns a Reward whose resources and diamonds
     * are null when their nested objects are absent.
     */
    private TournamentProgressEntity.Reward parseReward(JsonObject jsonReward,
                                                        JsonDeserializationContext context) {
        TournamentProgressEntity.Reward reward = null;
        if (jsonReward != null) {
            reward = new TournamentProgressEntity.Reward();
            reward.description = getString(jsonReward, "description");
            reward.resources = parseResource(jsonReward.getAsJsonObject("resources"));
            reward.diamonds = parseDiamond(jsonReward.getAsJsonObject("diamonds"));
            // The whole reward object is passed because getArray looks up the "ioItems" member
            // itself.
            reward.ioItems = parseIoItems(jsonReward, context);
            reward.type= getString(jsonReward,"type");
        }
        return reward;
    }

    /**
     * This method is not static because the element parser captures context. Each element is
     * converted by Gson's adapter for ImperialItem in that context.
     */
    private ImperialItem[] parseIoItems(JsonObject jsonData, JsonDeserializationContext context) {
        return getArray(jsonData, "ioItems", new JsonHelper.ElementParser<ImperialItem>() {
            @Override
            public ImperialItem parseElement(JsonElement jsonElement) {
                return context.deserialize(jsonElement, ImperialItem.class);
            }
        });
    }

    private static TournamentProgressEntity.Diamond parseDiamond(JsonObject data) {
        TournamentProgressEntity.Diamond diamond = null;
        if (data != null) {
            diamond = new TournamentProgressEntity.Diamond();
            diamond.amount = getInt(data, "amount");
            // expirationTime is read as a long, while amount is an int.
            diamond.expirationTime = getLong(data, "expirationTime");
        }
        return diamond;
    }

    private static TournamentProgressEntity.Resource parseResource(JsonObject data) {
        TournamentProgressEntity.Resource resource = null;
        if (data != null) {
            resource = new TournamentProgressEntity.Resource();
            // All four resource amounts are read as longs.
            resource.wood = getLong(data, "wood");
            resource.iron = getLong(data, "iron");
            resource.stone = getLong(data, "stone");
            resource.gold = getLong(data, "gold");
        }
        return resource;
    }

    @Override
    public BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext context) {
        TournamentProgressEntity entity = new TournamentProgressEntity();

        JsonObject progressObject = data.getAsJsonObject("progress");
        // progressHolder is always created, so entity.progress is non-null even when "progress" is
        // absent; only its five tracks are then null.
        TournamentProgressEntity.ProgressHolder progressHolder = new TournamentProgressEntity.ProgressHolder();
        if (progressObject != null) {
            progressHolder.diamonds = parseProgress(progressObject.getAsJsonObject("diamonds"),context);
            progressHolder.resources = parseProgress(progressObject.getAsJsonObject("resources"), context);
            progressHolder.experience = parseProgress(progressObject.getAsJsonObject("experience"), context);
            progressHolder.timeboost = parseProgress(progressObject.getAsJsonObject("timeboost"), context);
            progressHolder.battle = parseProgress(progressObject.getAsJsonObject("battle"), context);
        }
        entity.progress = progressHolder;
        new TournamentsParser();
        // parseTournament is static, so a single tournament here is read exactly as one entry of
        // the tournament lists.
        entity.tournament = TournamentsParser.parseTournament(data.getAsJsonObject("tournament"));
        entity.totalRewards= parseReward(data.getAsJsonObject("totalRewards"),context);
        entity.inactiveReason = getInt(data,"inactiveReason");
        entity.inactiveMessage= getString(data,"inactiveMessage");

        // rewardsForClaim stays null when the member is absent, unlike progress. When the member
        // is present, milestone and ranking are each null if missing.
        JsonObject cr= data.getAsJsonObject("rewardsForClaim");
        TournamentProgressEntity.ClaimRewards claimRewards=null;
        if (cr!=null){
            claimRewards= new TournamentProgressEntity.ClaimRewards();
            claimRewards.milestone= parseReward(cr.getAsJsonObject("milestone"),context);
            claimRewards.ranking=parseReward(cr.getAsJsonObject("ranking"),context);
        }
        entity.rewardsForClaim=claimRewards;
        entity.haveAnyRewards= getBoolean(data,"haveAnyRewards");
        entity.hasAlliance= getBoolean(data,"hasAlliance");
        entity.additionalDescriptionInfo = getString(data, "additionalDescriptionInfo");
        return entity;
    }
}
