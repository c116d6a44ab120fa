/*
 * Builds a WorldBossEntity from one JSON object, reading the flat boss fields first and then a
 * series of optional nested sections. Each section is read only when getObject returns a non-null
 * object and is otherwise stored as null. The sections are the user and alliance rank info, the
 * reward tables for users and alliances, the paged user and alliance rankings, and custom info on
 * pearls and scrolls. Every nested array parser calls getAsJsonObject on its element, so each
 * element must be a JSON object. No state is kept between calls, and each call yields a new
 * entity.
 */
package org.pelrirel.android.v6.f.worldboss;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;

public final class WorldBossEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(final JsonObject json, Type type,
			JsonDeserializationContext context) {
		WorldBossEntity entity = new WorldBossEntity();
		entity.type = getInt(json, "type");
		entity.timeStatus = getInt(json, "timeStatus");
		entity.bossName = getString(json, "bossName");
		// description is an array of strings, parsed element by element with the shared
		// stringParser instead of a custom callback.
		entity.description = getArray(json, "description",
				JsonHelper.ElementParser.stringParser);
		// points, initialPoints and timeLeft are read as longs, while map position and boss size
		// are ints.
		entity.points = getLong(json, "points");
		entity.initialPoints = getLong(json, "initialPoints");
		entity.mapX = getInt(json, "mapX");
		entity.mapY = getInt(json, "mapY");
		entity.bossWidth = getInt(json, "bossWidth");
		entity.bossHeight = getInt(json, "bossHeight");
		entity.typeName = getString(json, "typeName");
		entity.timeLeft = getLong(json, "timeLeft");

		// When userRankInfo is missing, entity.userRankInfo stays null and nothing inside it is
		// read.
		JsonObject userRankInfoObject = getObject(json, "userRankInfo");
		WorldBossEntity.UserRankInfo userRankInfo = null;
		if (userRankInfoObject != null) {
			userRankInfo = new WorldBossEntity.UserRankInfo();
			userRankInfo.rank = getInt(userRankInfoObject, "rank");
			userRankInfo.userId = getInt(userRankInfoObject, "userId");
			userRankInfo.userName = getString(userRankInfoObject, "userName");
			userRankInfo.points = getLong(userRankInfoObject, "points");
			userRankInfo.totalHits = getInt(userRankInfoObject, "totalHits");
			// The field isLastHitter is filled from the JSON key lastHitter, the same key UserItem
			// uses below; renaming either side breaks the mapping.
			userRankInfo.isLastHitter = getBoolean(userRankInfoObject,
					"lastHitter");
		}
		entity.userRankInfo = userRankInfo;

		// The alliance rank info mirrors the user section but holds alliance id and name and has
		// no last-hitter flag.
		JsonObject allianceRankInfoObject = getObject(json,
				"allianceRankInfo");
		WorldBossEntity.AllianceRankingInfo allianceRankingInfo = null;
		if (allianceRankInfoObject != null) {
			allianceRankingInfo = new WorldBossEntity.AllianceRankingInfo();
			allianceRankingInfo.rank = getInt(allianceRankInfoObject, "rank");
			allianceRankingInfo.allianceId = getInt(allianceRankInfoObject,
					"allianceId");
			allianceRankingInfo.allianceName = getString(allianceRankInfoObject,
					"allianceName");
			allianceRankingInfo.points = getLong(allianceRankInfoObject,
					"points");
			allianceRankingInfo.totalHits = getInt(allianceRankInfoObject,
					"totalHits");
		}
		entity.allianceRankingInfo = allianceRankingInfo;
		// These counts and states are kept as strings and are not parsed into numbers.
		entity.userRankingCount = getString(json, "userRankingCount");
		entity.allianceRankingCount = getString(json, "allianceRankingCount");
		entity.finishReason = getString(json, "finishReason");
		entity.rewardsState = getString(json, "rewardsState");
		// The rewards object holds two arrays, user and alliance, each parsed into a
		// BossRewardItem list; a missing rewards object leaves entity.reward null and neither list
		// is built.
		JsonObject rewardsObject = getObject(json, "rewards");
		WorldBossEntity.Reward reward = null;
		if (rewardsObject != null) {
			reward = new WorldBossEntity.Reward();
			reward.userRewards = getArray(rewardsObject, "user",
					new JsonHelper.ElementParser<WorldBossEntity.BossRewardItem>() {
						@Override
						public WorldBossEntity.BossRewardItem parseElement(JsonElement element) {
							JsonObject rewardItemObject = element
									.getAsJsonObject();
							// Each reward item is built with the two-argument constructor passed
							// false, false before its JSON fields are copied onto it.
							WorldBossEntity.BossRewardItem rewardItem = new WorldBossEntity.BossRewardItem(
									false, false);
							rewardItem.type = getInt(rewardItemObject, "type");
							rewardItem.text = getString(rewardItemObject,
									"text");
							rewardItem.fromRank = getInt(rewardItemObject,
									"fromRank");
							rewardItem.toRank = getInt(rewardItemObject,
									"toRank");
							// Each reward row carries its own items array, so a user entry such as
							// {"fromRank":1,"toRank":3,"items":[{...},{...}]} yields one
							// BossRewardItem holding two Item objects.
							rewardItem.items = getArray(rewardItemObject,
									"items",
									new JsonHelper.ElementParser<WorldBossEntity.Item>() {
										@Override
										public WorldBossEntity.Item parseElement(
												JsonElement element) {
											JsonObject itemObject = element
													.getAsJsonObject();
											WorldBossEntity.Item item = new WorldBossEntity.Item();
											item.type = getInt(itemObject, "type");
											// amount and quantity are read as strings, while type
											// and chestCategoryId are ints.
											item.amount = getString(itemObject,
													"amount");
											item.text = getString(itemObject,
													"text");
											item.chestCategoryId = getInt(
													itemObject,
													"chestCategoryId");
											item.image = getString(itemObject,
													"image");
											item.quantity = getString(
													itemObject, "quantity");

											return item;
										}
									});
							return rewardItem;
						}
					});

			// The alliance parser repeats the user one field for field, so any change to the
			// reward or item layout has to be made in both.
			reward.allianceRewards = getArray(rewardsObject, "alliance",
					new JsonHelper.ElementParser<WorldBossEntity.BossRewardItem>() {
						@Override
						public WorldBossEntity.BossRewardItem parseElement(JsonElement element) {
							JsonObject rewardItemObject = element
									.getAsJsonObject();
							WorldBossEntity.BossRewardItem rewardItem = new WorldBossEntity.BossRewardItem(
									false, false);
							rewardItem.type = getInt(rewardItemObject, "type");
							rewardItem.text = getString(rewardItemObject,
									"text");
							rewardItem.fromRank = getInt(rewardItemObject,
									"fromRank");
							rewardItem.toRank = getInt(rewardItemObject,
									"toRank");
							rewardItem.items = getArray(rewardItemObject,
									"items",
									new JsonHelper.ElementParser<WorldBossEntity.Item>() {
										@Override
										public WorldBossEntity.Item parseElement(
												JsonElement element) {
											JsonObject itemObject = element
													.getAsJsonObject();
											WorldBossEntity.Item item = new WorldBossEntity.Item();
											item.type = getInt(itemObject, "type");
											item.amount = getString(itemObject,
													"amount");
											item.text = getString(itemObject,
													"text");
											item.chestCategoryId = getInt(
													itemObject,
													"chestCategoryId");
											item.image = getString(itemObject,
													"image");
											item.quantity = getString(
													itemObject, "quantity");

											return item;
										}
									});
							return rewardItem;
						}
					});

		}
		entity.reward = reward;

		// Rankings come from the plural keys usersRanking and alliancesRanking, unlike the rank
		// info above, with the rows under result and the paging fields beside them.
		JsonObject userRankingObject = getObject(json,
				"usersRanking");
		WorldBossEntity.UserRanking userRanking = null;
		if (userRankingObject != null) {
			userRanking = new WorldBossEntity.UserRanking();
			userRanking.userItems = getArray(userRankingObject,
					"result",
					new JsonHelper.ElementParser<WorldBossEntity.UserItem>() {
						@Override
						public WorldBossEntity.UserItem parseElement(JsonElement element) {
							JsonObject userItemObject = element
									.getAsJsonObject();
							WorldBossEntity.UserItem userItem = new WorldBossEntity.UserItem();
							// userId is an int here as in userRankInfo, while points is a long.
							userItem.userId = getInt(userItemObject, "userId");
							userItem.userName = getString(userItemObject, "userName");
							userItem.points = getLong(userItemObject, "points");
							userItem.totalHits = getInt(userItemObject,
									"totalHits");
							userItem.lastHitter = getBoolean(userItemObject,
									"lastHitter");
							return userItem;
						}
					});
			// totalPages, pageSize and page are copied as given; nothing here checks that page
			// lies within totalPages.
			userRanking.totalPages = getInt(userRankingObject, "totalPages");
			userRanking.pageSize = getInt(userRankingObject, "pageSize");
			userRanking.page = getInt(userRankingObject, "page");
			userRanking.type = getString(userRankingObject, "type");
		}
		entity.userRanking = userRanking;

		JsonObject allianceRankingObject = getObject(json,
				"alliancesRanking");
		WorldBossEntity.AllianceRanking allianceRanking = null;
		if (allianceRankingObject != null) {
			allianceRanking = new WorldBossEntity.AllianceRanking();
			allianceRanking.allianceItems = getArray(allianceRankingObject,
					"result",
					new JsonHelper.ElementParser<WorldBossEntity.AllianceItem>() {
						@Override
						public WorldBossEntity.AllianceItem parseElement(JsonElement element) {
							JsonObject allianceItemObject = element
									.getAsJsonObject();
							// Alliance ranking rows carry only id, name and points, with no hit
							// counts.
							WorldBossEntity.AllianceItem allianceItem = new WorldBossEntity.AllianceItem();
							allianceItem.allianceId = getInt(allianceItemObject, "allianceId");
							allianceItem.allianceName = getString(allianceItemObject, "allianceName");
							allianceItem.points = getLong(allianceItemObject, "points");

							return allianceItem;
						}
					});
			allianceRanking.totalPages = getInt(allianceRankingObject,
					"totalPages");
			allianceRanking.pageSize = getInt(allianceRankingObject, "pageSize");
			allianceRanking.page = getInt(allianceRankingObject, "page");
			allianceRanking.type = getString(allianceRankingObject, "type");
		}
		entity.allianceRanking = allianceRanking;

		JsonObject customInfoObject = getObject(json,
				"customInfo");
		WorldBossEntity.CustomInfo customInfo = null;
		// customInfo pairs the current pearls and scrolls with their matching cutShort costs and
		// the canCutShort flag.
		if (customInfoObject != null) {
			customInfo = new WorldBossEntity.CustomInfo();
			customInfo.currentPearls = getInt(customInfoObject, "currentPearls");
			customInfo.canCutShort = getBoolean(customInfoObject, "canCutShort");
			customInfo.cutShortPearls = getInt(customInfoObject, "cutShortPearls");
			customInfo.currentScrolls = getInt(customInfoObject, "currentScrolls");
			customInfo.cutShortScrolls = getInt(customInfoObject, "cutShortScrolls");
		}
		entity.customInfo = customInfo;

		// allianceTimeReduce is read last, as a string, and does not depend on the sections above.
		entity.allianceTimeReduce = getString(json, "allianceTimeReduce");
		// The entity is returned even when every optional section was absent, so callers must
		// handle null nested fields.
		return entity;
	}
}
