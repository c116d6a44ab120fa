/*
 * Turns one JSON object into an ActsOfRulingEntity. It copies the top-level flags and timer first,
 * then makes each element of the "list" array into an Action with its nested reward. The reward's
 * optional item is handed to the Gson deserialization context, so whatever adapter is registered
 * for ImperialItem builds it. The four resource amounts come from a separate "resources"
 * sub-object.
 */
package org.pelrirel.android.v6.f.actsofruling;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.actsofruling.ActsOfRulingEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class ActsOfRulingParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject,Type type, JsonDeserializationContext context) {
        final ActsOfRulingEntity entity = new ActsOfRulingEntity();
        entity.timeToNextGeneration = getLong(jsonObject, "timeToNextGeneration");
        entity.hasStarted = getBoolean(jsonObject, "hasStarted");
        entity.hasFinished = getBoolean(jsonObject, "hasFinished");
        entity.hasAlliance = getBoolean(jsonObject, "hasAlliance");
        entity.isPremium = getBoolean(jsonObject, "isPremium");

        // Gson's getAsJsonArray yields null when "list" is absent, and in that case entity.list is
        // left null rather than set to an empty collection, so readers of list must handle null.
        JsonArray listJsonArray = jsonObject.getAsJsonArray("list");
        entity.list = listJsonArray != null ? parseArray(listJsonArray, new JsonHelper.ElementParser<ActsOfRulingEntity.Action>() {
            @Override
            public ActsOfRulingEntity.Action parseElement(JsonElement jsonElement) {
                if (jsonElement == null) { return null; }
                JsonObject actionObj = jsonElement.getAsJsonObject();
                ActsOfRulingEntity.Action action = new ActsOfRulingEntity.Action();
                action.id = getInt(actionObj, "id");
                action.difficulty = getInt(actionObj, "difficulty");
                action.imageId = getInt(actionObj, "imageId");
                action.goal = getString(actionObj, "goal");
                action.canStart = getBoolean(actionObj, "canStart");
                action.isStarted = getBoolean(actionObj, "isStarted");
                action.isFinished = getBoolean(actionObj, "isFinished");
                action.timeLeft = getLong(actionObj, "timeLeft");

                // A missing "reward" member gives null here, and the action then carries a null
                // reward instead of a Reward with zero amounts.
                JsonObject rewardObj = actionObj.getAsJsonObject("reward");
                ActsOfRulingEntity.Reward reward = null;
                if (rewardObj != null) {
                    reward = new ActsOfRulingEntity.Reward();

                    if (rewardObj.has("item")) {
                        // The item is deserialized only when the "item" key is present; otherwise
                        // reward.item keeps the value the Reward constructor gave it.
                        reward.item = context.deserialize(rewardObj.get("item"), ImperialItem.class);
                    }

                    // The four amounts are read from the nested "resources" object, not from the
                    // reward object itself.
                    JsonObject resourcesObj = rewardObj.getAsJsonObject("resources");
                    reward.wood = getInt(resourcesObj, "wood");
                    reward.iron = getInt(resourcesObj, "iron");
                    reward.stone = getInt(resourcesObj, "stone");
                    reward.gold = getInt(resourcesObj, "gold");
                }
                action.reward = reward;

                return action;
            }
        }): null;
        return entity;
    }
}
