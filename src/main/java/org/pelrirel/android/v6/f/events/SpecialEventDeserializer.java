/*
 * Deserializes a special-event JSON object into a SpecialEventEntity through the createEntity hook
 * of EntityParser. Top-level scalars are read directly. The nested objects "timerInfo",
 * "jollyInfo" and "userRankInfo" are fetched with getObject and turned into holders only when
 * present. Arrays go through getArray: "description" with the shared string parser, "rewards" with
 * a parser that nests another parser for each reward's item list, and "ranking" with a parser for
 * ranked users. Reward items reuse WorldBossEntity.Item, so changes to that class reach both
 * features.
 */
package org.pelrirel.android.v6.f.events;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;

public final class SpecialEventDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        final SpecialEventEntity entity = new SpecialEventEntity();
        entity.eventId = getInt(jsonObject, "eventId");
        entity.eventName = getString(jsonObject, "eventName");
        // When getObject yields null, entity.timerInfo is set to null rather than to an empty
        // holder, so readers of the entity must null-check it.
        final JsonObject timerInfoObject = getObject(jsonObject, "timerInfo");
        SpecialEventEntity.TimerInfo timerInfo = null;
        if (timerInfoObject != null) {
            timerInfo = new SpecialEventEntity.TimerInfo();
            // timeLeft here and nextSpawnIn below are read as longs with getLong.
            timerInfo.timeLeft = getLong(timerInfoObject, "timeLeft");
            timerInfo.text = getString(timerInfoObject, "text");
        }
        entity.timerInfo = timerInfo;
        // Same rule as timerInfo: a null from getObject leaves jollyInfo null.
        final JsonObject jollyInfoObject = getObject(jsonObject, "jollyInfo");
        SpecialEventEntity.JollyInfo jollyInfo = null;
        if (jollyInfoObject != null) {
            jollyInfo = new SpecialEventEntity.JollyInfo();
            jollyInfo.killed = getInt(jollyInfoObject, "killed");
            jollyInfo.nextSpawnIn = getLong(jollyInfoObject, "nextSpawnIn");
        }
        entity.jollyInfo = jollyInfo;
        entity.goal = getString(jsonObject, "goal");
        entity.state = getInt(jsonObject, "state");
        entity.participants = getInt(jsonObject, "participants");
        // Description lines are plain strings, so the shared ElementParser.stringParser is used
        // instead of a custom anonymous parser.
        entity.description = getArray(jsonObject, "description", ElementParser.stringParser);
        entity.rewards = getArray(jsonObject, "rewards", new ElementParser<SpecialEventEntity.SpecialEventRewardItem>() {
            @Override
            public SpecialEventEntity.SpecialEventRewardItem parseElement(JsonElement json) {
                JsonObject jsonObject = json.getAsJsonObject();
                // Every parsed reward is constructed with the boolean argument fixed at false.
                SpecialEventEntity.SpecialEventRewardItem element = new SpecialEventEntity.SpecialEventRewardItem(false);
                element.type = getInt(jsonObject, "type");
                element.text = getString(jsonObject, "text");
                element.fromRank = getInt(jsonObject, "fromRank");
                element.toRank = getInt(jsonObject, "toRank");
                // Inner parser for each reward's "items" array. Its amount is kept as a string,
                // while type and chestCategoryId are ints.
                element.items = getArray(jsonObject, "items", new ElementParser<WorldBossEntity.Item>() {

                    @Override
                    public WorldBossEntity.Item parseElement(JsonElement json) {
                        JsonObject jsonObject = json.getAsJsonObject();
                        WorldBossEntity.Item element = new WorldBossEntity.Item();
                        element.type = getInt(jsonObject, "type");
                        element.amount = getString(jsonObject, "amount");
                        element.chestCategoryId = getInt(jsonObject, "chestCategoryId");
                        return element;
                    }
                });
                return element;
            }
        });
        entity.hasNext = getBoolean(jsonObject, "hasNext");
        // The JSON key is "ranking" but the result is stored in userItems. Within each element,
        // the "name" key fills userName.
        entity.userItems = getArray(jsonObject, "ranking", new ElementParser<SpecialEventEntity.UserItem>() {
            @Override
            public SpecialEventEntity.UserItem parseElement(JsonElement json) {
                JsonObject jsonObject = json.getAsJsonObject();
                SpecialEventEntity.UserItem element = new SpecialEventEntity.UserItem();
                // rank, userId, nextRank and points are all read as strings here, whereas
                // userRankInfo below reads userId as an int.
                element.rank = getString(jsonObject, "rank");
                element.userId = getString(jsonObject, "userId");
                element.nextRank = getString(jsonObject, "nextRank");
                element.points = getString(jsonObject, "points");
                element.userName = getString(jsonObject, "name");
                return element;
            }
        });
        // userRankInfo stays null unless getObject returns a non-null "userRankInfo" object.
        SpecialEventEntity.UserRankInfo userRankInfo = null;
        final JsonObject userRankInfoJson = getObject(jsonObject, "userRankInfo");
        if (userRankInfoJson != null) {
            userRankInfo = new SpecialEventEntity.UserRankInfo();
            userRankInfo.userId = getInt(userRankInfoJson, "userId");
            userRankInfo.userName = getString(userRankInfoJson, "userName");
            userRankInfo.rank = getString(userRankInfoJson, "rank");
            userRankInfo.points = getString(userRankInfoJson, "points");
            userRankInfo.page = getInt(userRankInfoJson, "page");
        }
        entity.userRankInfo = userRankInfo;
        return entity;
    }
}
