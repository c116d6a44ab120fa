/*
 * Turns a daily-quests JSON object into a DailyQuestsEntity, filling each field through the
 * getters inherited from EntityParser. createEntity builds two quest lists, a progress list and an
 * optional weekly-progress block, then an item list whose elements are handed back to the Gson
 * context, and finally the diamond count. The private parseReward helper serves both reward slots
 * of the weekly block. Nested objects that are absent become null fields rather than objects of
 * zeros, so callers must check weeklyProgress and its rewards before use.
 */
package org.pelrirel.android.v6.f.dailyquests;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class DailyQuestsMapper extends EntityParser {
    /**
     * Builds a weekly reward from its category id and hours. A null object, which Gson's
     * getAsJsonObject gives for an absent key, yields a null reward, so both reward slots can be
     * optional.
     */
    private static DailyQuestsEntity.WeeklyProgress.Reward parseReward(JsonObject o) {
        if (o == null) {
            return null;
        }
        DailyQuestsEntity.WeeklyProgress.Reward reward = new DailyQuestsEntity.WeeklyProgress.Reward();

        reward.categoryId = getInt(o, "categoryId");
        reward.hours = getInt(o, "hours");

        return reward;
    }

    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        DailyQuestsEntity entity = new DailyQuestsEntity();
        JsonObject jsonObject = object;
        // The economic and military lists are mapped by two identical parsers into QuestItem, so a
        // field added to one must be added to the other. A null element yields a null entry
        // instead of an exception.
        entity.economic = getArray(jsonObject, "economic", new JsonHelper.ElementParser<DailyQuestsEntity.QuestItem>() {
            @Override
            public final DailyQuestsEntity.QuestItem parseElement(JsonElement element) {
	            if (element == null) {
		            return null;
	            }
                JsonObject jsonDQE = element.getAsJsonObject();
                DailyQuestsEntity.QuestItem questDQE = new DailyQuestsEntity.QuestItem();
                questDQE.isLocked = getBoolean(jsonDQE, "isLocked");
                questDQE.isFinished = getBoolean(jsonDQE, "isFinished");
                questDQE.text = getString(jsonDQE, "text");
                questDQE.progressPercent = getInt(jsonDQE, "progressPercent");
                return questDQE;
            }
        });
        entity.military = getArray(jsonObject, "military", new JsonHelper.ElementParser<DailyQuestsEntity.QuestItem>() {
            @Override
            public final DailyQuestsEntity.QuestItem parseElement(JsonElement element) {
	            if (element == null) {
		            return null;
	            }
                JsonObject jsonDQE = element.getAsJsonObject();
                DailyQuestsEntity.QuestItem questDQE = new DailyQuestsEntity.QuestItem();
                questDQE.isLocked = getBoolean(jsonDQE, "isLocked");
                questDQE.isFinished = getBoolean(jsonDQE, "isFinished");
                questDQE.text = getString(jsonDQE, "text");
                questDQE.progressPercent = getInt(jsonDQE, "progressPercent");
                return questDQE;
            }
        });
        entity.canClaimAll = getBoolean(jsonObject, "canClaimAll");
        // Progress entries carry their own claim and lock state. rewardType is converted from its
        // string form by RewardType.fromString, so an unrecognised string gets whatever that
        // method returns.
        entity.progress = getArray(jsonObject, "progress", new JsonHelper.ElementParser<DailyQuestsEntity.ProgressItem>() {
            @Override
            public final DailyQuestsEntity.ProgressItem parseElement(JsonElement element) {
	            if (element == null) {
		            return null;
	            }
                JsonObject jsonDQE = element.getAsJsonObject();
                DailyQuestsEntity.ProgressItem progressItem = new DailyQuestsEntity.ProgressItem();
                progressItem.id = getLong(jsonDQE, "id");
                progressItem.amount = getInt(jsonDQE, "amount");
                progressItem.points = getInt(jsonDQE, "points");
                progressItem.rewardType = DailyQuestsEntity.ProgressItem.RewardType.fromString(
		                getString(jsonDQE, "rewardType"));
                progressItem.isClaimed = getBoolean(jsonDQE, "isClaimed");
                progressItem.canClaim = getBoolean(jsonDQE, "canClaim");
                progressItem.isLocked = getBoolean(jsonDQE, "isLocked");
                progressItem.isBonus = getBoolean(jsonDQE, "isBonus");
                return progressItem;
            }
        });
        // getAsJsonObject returns null when weeklyProgress is missing, which leaves
        // entity.weeklyProgress null.
        JsonObject jsonWeeklyProgress = jsonObject.getAsJsonObject("weeklyProgress");
        DailyQuestsEntity.WeeklyProgress weeklyProgress;
        if (jsonWeeklyProgress == null) {
            weeklyProgress = null;
        } else {
            weeklyProgress = new DailyQuestsEntity.WeeklyProgress();
            weeklyProgress.points = getInt(jsonWeeklyProgress, "points");
            weeklyProgress.pointsGoal = getInt(jsonWeeklyProgress, "pointsGoal");
            // reward and currentReward go through the same helper, and either may be null
            // independently of the other.
            weeklyProgress.reward = parseReward(jsonWeeklyProgress.getAsJsonObject("reward"));
            weeklyProgress.currentReward = parseReward(jsonWeeklyProgress.getAsJsonObject("currentReward"));
        }
        entity.weeklyProgress = weeklyProgress;
        // ioItems is assigned only when the key exists and holds at least one element. Otherwise
        // the field keeps the value DailyQuestsEntity gives it on construction.
        if (jsonObject.has("ioItems")) {
            JsonArray jsonIoItems = jsonObject.getAsJsonArray("ioItems");
            if (jsonIoItems != null && jsonIoItems.size() > 0) {
                entity.ioItems = parseArray(jsonIoItems, new JsonHelper.ElementParser<ImperialItem>() {
                    @Override
                    public final ImperialItem parseElement(JsonElement element) {
	                    if (element == null) {
		                    return null;
	                    }
                        // Each item goes through context.deserialize, so it is built by whatever
                        // deserializer this Gson instance has for ImperialItem, not by the getters
                        // used elsewhere here.
                        ImperialItem item = context.deserialize(element, ImperialItem.class);
                        return item;
                    }
                });
            }
        }
        entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");

        return entity;
    }
}
