/*
 * Builds a QuestsEntity from a quest response: createEntity reads the current quest's fields at
 * the top level, then an optional questList block whose list array holds one Quest per element.
 * Rewards at both levels go through parseReward, which hands reward items to the Gson context, so
 * ImperialItem parsing depends on what that context has registered. Nested blocks that getObject
 * does not find (reward, resources, questList) are left null rather than empty.
 */
package org.pelrirel.android.v6.f.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class QuestsParser extends EntityParser {
	/**
	 * Returns null when memberName yields no object, so a quest without a reward keeps a null
	 * reward; otherwise resources is built only when a resources block exists, and stays null when
	 * it does not.
	 */
	final QuestsEntity.Reward parseReward(JsonObject json, String memberName,
			final JsonDeserializationContext context) {
		JsonObject rewardObj = getObject(json, memberName);
		if (rewardObj == null) {
			return null;
		}
		QuestsEntity.Reward reward = new QuestsEntity.Reward();
		JsonObject resourcesObj = getObject(rewardObj, "resources");
		QuestsEntity.Reward.Resources resources = resourcesObj == null ? null
				: new QuestsEntity.Reward.Resources();
		if (resources != null) {
			resources.wood = getInt(resourcesObj, "wood");
			resources.iron = getInt(resourcesObj, "iron");
			resources.stone = getInt(resourcesObj, "stone");
			resources.gold = getInt(resourcesObj, "gold");
		}
		reward.resources = resources;
		reward.diamonds = getInt(rewardObj, "diamonds");
		reward.premium = getString(rewardObj, "premium");
		// Checking the key first means a reward without items keeps items unset instead of going
		// through getArray.
		if (rewardObj.has("items")) {
			reward.items = getArray(rewardObj, "items",
					new ElementParser<ImperialItem>() {
						@Override
						public ImperialItem parseElement(JsonElement json) {
							// Each item is handed back to the context, so the deserializer
							// registered for ImperialItem decides its shape; context is
							// dereferenced here and must not be null when items exist.
							return (ImperialItem) context.deserialize(json, ImperialItem.class);
						}
					});
		}
		return reward;
	}

	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT, final JsonDeserializationContext context) {
		QuestsEntity entity = new QuestsEntity();
		entity.id = getInt(json, "id");
		entity.areQuestsCompleted = getBoolean(json, "areQuestsCompleted");
		entity.completedQuestCount = getInt(json, "completedQuestCount");
		// availableTabs and completedQuestsTabs are integer arrays read with the shared
		// integerParser; the same pair is read again inside questList.
		entity.availableTabs = getArray(json, "availableTabs",
				ElementParser.integerParser);
		entity.completedQuestsTabs = getArray(json, "completedQuestsTabs",
				ElementParser.integerParser);
		entity.points = getLong(json, "points");
		entity.isCurrentQuestCompleted = getBoolean(json,
				"isCurrentQuestCompleted");
		entity.imgNumber = getInt(json, "imgNumber");
		entity.title = getString(json, "title");
		entity.description = getString(json, "description");
		entity.goal = getString(json, "goal");
		entity.progressTarget = getInt(json, "progressTarget");
		entity.progressState = getInt(json, "progressState");
		// The current quest's reward uses the same parser and context as each listed quest's
		// reward.
		entity.reward = parseReward(json, "reward", context);
		entity.nextGoal = getString(json, "nextGoal");
		entity.shareRewardMultiplier = getByte(json, "shareRewardMultiplier");
		entity.canShare = getBoolean(json, "canShare");
		JsonObject questListObj = getObject(json, "questList");
		QuestsEntity.QuestsList questList = questListObj == null ? null
				: new QuestsEntity.QuestsList();
		if (questList != null) {
			questList.points = getLong(questListObj, "points");
			questList.areQuestsCompleted = getBoolean(questListObj,
					"areQuestsCompleted");
			questList.activeTab = (short) getByte(questListObj, "activeTab");
			questList.completedQuestCount = getInt(questListObj,
					"completedQuestCount");
			questList.completedQuestsTabs = getArray(questListObj,
					"completedQuestsTabs", ElementParser.integerParser);
			questList.availableTabs = getArray(questListObj, "availableTabs",
					ElementParser.integerParser);
			questList.canShare = getBoolean(questListObj, "canShare");
			questList.shareRewardMultiplier = getByte(questListObj,
					"shareRewardMultiplier");
			questList.quests = getArray(questListObj, "list",
					new ElementParser<QuestsEntity.Quest>() {
						@Override
						public QuestsEntity.Quest parseElement(JsonElement json) {
							// Gson's getAsJsonObject throws IllegalStateException for an element
							// that is not an object, so one malformed list entry aborts the whole
							// parse.
							JsonObject questObj = json.getAsJsonObject();
							QuestsEntity.Quest quest = new QuestsEntity.Quest();
							quest.id = getInt(questObj, "id");
							quest.isCurrentQuestCompleted = getBoolean(
									questObj, "isCurrentQuestCompleted");
							quest.imgNumber = getInt(questObj, "imgNumber");
							quest.title = getString(questObj, "title");
							quest.description = getString(questObj,
									"description");
							quest.goal = getString(questObj, "goal");
							quest.progressTarget = getInt(questObj,
									"progressTarget");
							quest.progressState = getInt(questObj,
									"progressState");
							// Calls the outer parseReward, so a listed quest's reward follows the
							// same null rules as the top-level reward.
							quest.reward = parseReward(questObj, "reward",
									context);
							quest.hasNavigation = getBoolean(questObj,
									"hasNavigation");
							quest.isRecommended = getBoolean(questObj,
									"isRecommended");
							quest.achievementId = getInt(questObj,
									"achievementId");
							return quest;
						}
					});
			questList.skipFriendChallengeFor = getArray(questListObj,
					"skipFriendChallengeFor", new ElementParser<String>() {
						@Override
						public String parseElement(JsonElement json) {
							// Each skipFriendChallengeFor element is taken through getAsString, so
							// a numeric element becomes its decimal text.
							return json.getAsString();
						}
					});
		}
		entity.questsList = questList;
		return entity;
	}
}
