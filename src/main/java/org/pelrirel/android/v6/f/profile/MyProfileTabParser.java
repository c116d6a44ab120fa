/*
 * Maps the profile tab JSON into a MyProfileTabEntity. Flat fields are read with the inherited
 * getters. "ioLevelInfo" and "descriptionInfo" are handed to the Gson deserialization context
 * under their own classes. The optional sections "ioLevelBonuses", "ioLevelDigitalRewards",
 * "badges" and "medals" go to the package's element parsers, each built with this instance.
 * parseLevelInfoItem is shared by LevelBonusInfoParser and LevelInfoItemParser, so both fill id,
 * title and description the same way.
 */
package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.util.SerializablePair;

public final class MyProfileTabParser extends EntityParser {
    /**
     * Fills the given item, or a new LevelInfoItem when item is null, so a caller can pass a
     * LevelBonusInfoItem and have the shared fields set on it. It never returns null: a null or
     * non-object element gives an item with none of the three fields set.
     */
    static MyProfileTabEntity.LevelInfoItem parseLevelInfoItem(MyProfileTabEntity.LevelInfoItem item, JsonElement json) {
        if (item == null) {
            item = new MyProfileTabEntity.LevelInfoItem();
        }
        if (json != null && json instanceof JsonObject) {
            JsonObject jsonObject = json.getAsJsonObject();
            item.id = getString(jsonObject, "id");
            item.title = getString(jsonObject, "title");
            item.description = getString(jsonObject, "description");
        }

        return item;
    }

    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        MyProfileTabEntity entity = new MyProfileTabEntity();
        entity.isOwnProfile = getBoolean(jsonObject, "isOwnProfile");
        entity.realm = getString(jsonObject, "realm");
        entity.userId = getInt(jsonObject, "userId");
        entity.userName = getString(jsonObject, "userName");
        entity.allianceId = getInt(jsonObject, "allianceId");
        entity.allianceName = getString(jsonObject, "allianceName");
        entity.canInvite = getBoolean(jsonObject, "canInvite");
        entity.posX = getInt(jsonObject, "posX");
        entity.posY = getInt(jsonObject, "posY");
        entity.isMyAlly = getBoolean(jsonObject, "isMyAlly");
        entity.points = getInt(jsonObject, "points");
        entity.ranking = getInt(jsonObject, "ranking");
        entity.betterThan = getInt(jsonObject, "betterThan");
        entity.honor = getInt(jsonObject, "honor");
        entity.status = getInt(jsonObject, "status");
        entity.militaryPoints = getInt(jsonObject,
                "militaryPoints");
        // militaryRank and pillagedPopulation are read as strings, while the other counters nearby
        // are ints.
        entity.militaryRank = getString(jsonObject, "militaryRank");
        entity.defensiveVictories = getInt(jsonObject,
                "defensiveVictories");
        entity.defensiveDefeats = getInt(jsonObject,
                "defensiveDefeats");
        entity.offensiveVictories = getInt(jsonObject,
                "offensiveVictories");
        entity.offensiveDefeats = getInt(jsonObject,
                "offensiveDefeats");
        entity.soldiersKilled = getInt(jsonObject,
                "soldiersKilled");
        entity.soldiersLost = getInt(jsonObject, "soldiersLost");
        entity.pillagedPopulation = getString(jsonObject,
                "pillagedPopulation");
        entity.hasPalace = getBoolean(jsonObject, "hasPalace");

        // These two nested objects are not read field by field here; the Gson context deserializes
        // them as LevelInfo and MyProfileDescriptionEntity.
        entity.levelInfo = context.deserialize(jsonObject.get("ioLevelInfo"),
                LevelInfo.class);
        entity.description = context.deserialize(
                jsonObject.get("descriptionInfo"),
                MyProfileDescriptionEntity.class);
        // JsonObject.getAsJsonObject(name) returns null for an absent key. Each of the four
        // sections below is therefore optional, and its entity fields stay unset when the key is
        // missing.
        JsonObject levelBonuses = jsonObject.getAsJsonObject("ioLevelBonuses");
        if (levelBonuses != null) {
            entity.levelBonuses = getArray(levelBonuses,
                    "bonusList", new LevelBonusInfoParser(this));
            entity.levelHistoryItems = getArray(
                    levelBonuses, "levelHistory",
                    new LevelHistoryParser(this));
            // newbornBonus is assigned even when it is null. A missing or non-object
            // "newChildBornBonus" therefore leaves entity.newbornBonus null.
            MyProfileTabEntity.NewbornBonus newbornBonus = null;
            JsonElement child = levelBonuses.get("newChildBornBonus");
            if (child != null && child instanceof JsonObject) {
                newbornBonus = new MyProfileTabEntity.NewbornBonus();
                JsonObject newbornBonusJsonObject = child.getAsJsonObject();
                newbornBonus.description = getString(
                        newbornBonusJsonObject, "description");
                newbornBonus.timeLeft = getLong(
                        newbornBonusJsonObject, "timeLeft");
            }
            entity.newbornBonus = newbornBonus;
        }
        JsonObject ioLevelDigitalRewards = jsonObject
                .getAsJsonObject("ioLevelDigitalRewards");
        if (ioLevelDigitalRewards != null) {
            MyProfileTabEntity.DigitalReward[] images = getArray(
                    ioLevelDigitalRewards, "pic",
                    new PicRewardParser(this));
            MyProfileTabEntity.DigitalReward[] musics;
            // Without a "music" key, the music side is an array of nulls as long as images, so
            // each pair holds a picture and a null.
            if (ioLevelDigitalRewards.has("music")) {
                musics = getArray(ioLevelDigitalRewards,
                        "music", new MusicRewardParser(this));
            } else {
                musics = new MyProfileTabEntity.DigitalReward[images.length];
            }

            // Pictures and music are paired by index, and the count follows the "pic" array. Extra
            // music entries are dropped, and a "music" array shorter than "pic" throws
            // ArrayIndexOutOfBoundsException. Example: 3 pics and 3 musics give 3 pairs of
            // (pic[i], music[i]).
            SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward>[] rewards = new SerializablePair[images.length];
            for (int i = 0; i < rewards.length; i++) {
                rewards[i] = new SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward>(
                        images[i], musics[i]);
            }

            entity.digitalRewards = rewards;
        }
        // Each tier has its own parser class, but all three map the same fields, and their
        // receivements go through BadgeReceivementParser.
        JsonObject badgesJsonObject = jsonObject.getAsJsonObject("badges");
        if (badgesJsonObject != null) {
            ProfileBadgesMedalsEntity.Badges badges = new ProfileBadgesMedalsEntity.Badges();
            badges.bronzeBadges = getArray(badgesJsonObject,
                    "bronzeBadges", new BronzeBadgeParser(this));
            badges.silverBadges = getArray(badgesJsonObject,
                    "silverBadges", new SilverBadgeParser(this));
            badges.goldBadges = getArray(badgesJsonObject,
                    "goldBadges", new GoldBadgeParser(this));
            entity.badges = badges;
        }
        // All three medal kinds map count, image and receivements, and their receivements go
        // through MedalReceivementParser.
        JsonObject medalsJsonObject = jsonObject.getAsJsonObject("medals");
        if (medalsJsonObject != null) {
            ProfileBadgesMedalsEntity.Medals medals = new ProfileBadgesMedalsEntity.Medals();
            medals.realmMedals = getArray(medalsJsonObject,
                    "realmMedals", new RealmMedalParser(this));
            medals.eventMedals = getArray(medalsJsonObject,
                    "eventMedals", new EventMedalParser(this));
            medals.tournamentMedals = getArray(medalsJsonObject,
                    "tournamentMedals", new TournamentMedalParser(this));
            entity.medals = medals;
        }
        return entity;
    }
}
