/*
 * Turns the JSON of a system-message category page into a MessagesSystemCategoryEntity.
 * createEntity copies the top-level flag and passes each element of the items array to an
 * anonymous ElementParser. That parser fills the item, its optional data block, a nested resources
 * block and two Holding objects built by getPrimitive. Each item then gets a SystemMessageType
 * chosen from its templateId and that data, so the type choice must stay after data parsing. All
 * reads use getters inherited from EntityParser, and no state is kept between calls.
 */
package org.pelrirel.android.v6.messageparsers.system;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;

public final class MessagesSystemCategoryParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		MessagesSystemCategoryEntity entity = new MessagesSystemCategoryEntity();
		entity.isLast = getBoolean(json, "isLast");
		// getArray hands each element of the items array to parseElement below; getAsJsonObject
		// throws Gson's IllegalStateException on a non-object element, so every element is
		// expected to be a JSON object.
		entity.items = getArray(json, "items", new JsonHelper.ElementParser<MessagesSystemCategoryEntity.ItemsItem>() {

			@Override
			public MessagesSystemCategoryEntity.ItemsItem parseElement(JsonElement json) {
				JsonObject item = json.getAsJsonObject();
				MessagesSystemCategoryEntity.ItemsItem itemsItem = new MessagesSystemCategoryEntity.ItemsItem();
				// Kept in a local as well as on the item because the message-type choice at the
				// end of this method reads it.
				int templateId = getInt(item, "templateId");
				itemsItem.templateId = templateId;
				itemsItem.time = getString(item, "time");
				itemsItem.messageId = getInt(item, "messageId");
				itemsItem.isRead = getBoolean(item, "isRead");

				JsonObject data = getObject(item, "data");
				MessagesSystemCategoryEntity.ItemsItem.Data data1 = null;
				// The data block is optional: when getObject returns null, data1 stays null, the
				// item's data is null and the type falls to DEFAULT below.
				if (data != null) {
					data1 = new MessagesSystemCategoryEntity.ItemsItem.Data();
					data1.userId = getInt(data, "userId");
					data1.userName = getString(data, "userName");
					data1.inviterPosition = getString(data, "inviterPosition");
					data1.countryName = getString(data, "countryName");
					data1.text = getString(data, "text");
					data1.ticketNumber = getString(data, "ticketNumber");
					data1.realmName = getString(data, "realmName");
					data1.locationName = getString(data, "locationName");
					data1.allianceName = getString(data, "allianceName");
					data1.alliedAllianceName = getString(data,
							"alliedAllianceName");
					data1.emperorName = getString(data, "emperorName");
					data1.newEmperorName = getString(data, "newEmperorName");
					data1.newHeirName = getString(data, "newHeirName");
					data1.greatPersonId = getInt(data, "greatPersonId");
					data1.greatPersonName = getString(data, "greatPersonName");
					data1.greatPersonGender = getString(data,
							"greatPersonGender");
					data1.attackerName = getString(data, "attackerName");
					data1.defenderName = getString(data, "defenderName");
					data1.winnerName = getString(data, "winnerName");
					data1.npcType = getString(data, "npcType");
					data1.reportId = getInt(data, "reportId");
					data1.standings = getInt(data, "standings");
					data1.provinceTypeId = getInt(data, "provinceTypeId");
					data1.fatherName = getString(data, "fatherName");
					data1.motherName = getString(data, "motherName");
					data1.babyName = getString(data, "babyName");
					data1.babyGender = getString(data, "babyGender");
					data1.messageKey = getString(data, "messageKey");
					data1.hasDynastyMarriage = getBoolean(data,
							"hasDynastyMarriage");
					data1.isAlive = getBoolean(data, "isAlive");
					data1.stillActive = getBoolean(data, "stillActive");
					data1.defenderProvinceType = getInt(data,
							"defenderProvinceType");
					data1.allianceId = getInt(data, "allianceId");
					data1.diamonds = getInt(data, "diamonds");
					data1.date = getString(data, "date");
					data1.inviteId = getInt(data, "inviteId");
					data1.battleType = getString(data, "battleType");
					data1.enemyName = getString(data, "enemyName");
					data1.isWinner = getBoolean(data, "isWinner");
					data1.isOutgoing = getBoolean(data, "isOutgoing");

					JsonObject resource = getObject(data, "resources");
					MessagesSystemCategoryEntity.ItemsItem.Data.Resources resources1 = null;
					// Resources sits one level deeper and is likewise left null when getObject
					// finds no object; its amounts are read as longs, unlike the int fields around
					// it.
					if (resource != null) {
						resources1 = new MessagesSystemCategoryEntity.ItemsItem.Data.Resources();
						resources1.wood = getLong(resource, "wood");
						resources1.iron = getLong(resource, "iron");
						resources1.stone = getLong(resource, "stone");
						resources1.gold = getLong(resource, "gold");
						resources1.population = getLong(resource, "population");
					}
					data1.resources = resources1;
					// Both holdings come from getPrimitive, which yields null or a Holding with
					// type and number; defenderHolding is what the type choice below tests.
					data1.attackerHolding = getPrimitive(data,
							"attackerHolding");
					data1.defenderHolding = getPrimitive(data,
							"defenderHolding");
					data1.chestCategoryId = getInt(data, "chestCategoryId");
					data1.lostPopulation = getInt(data, "lostPopulation");
					data1.militaryPoints = getInt(data, "militaryPoints");
					data1.points = getInt(data, "points");
					data1.link = getString(data, "link");
					data1.linkTittle = getString(data, "linkTittle");
				}
				itemsItem.data = data1;

				// Only templates 201 and 202 get a battle-specific message type
				MessagesSystemCategoryEntity.ItemsItem.SystemMessageType messageType = null;
				// The data1 == null test comes first so the later branches can dereference data1;
				// for example templateId 150 gives DEFAULT whatever the data, as does templateId
				// 201 with no data block.
				if ((templateId != 201 && templateId != 202) || data1 == null) {
					messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.DEFAULT;
				} else if (!data1.isOutgoing
						&& data1.battleType.equals("pillage")) {
					// Checks run in order, so an incoming pillage wins even when the defender
					// holding has type 8: templateId 202, isOutgoing false, battleType "pillage"
					// gives PILLAGE_AND_POINTS.
					messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.PILLAGE_AND_POINTS;
				} else if (data1.defenderHolding != null
						&& data1.defenderHolding.type == 8) {
					// Reached only by outgoing or non-pillage battles whose defender holding has
					// type 8; isWinner true gives CHEST_AND_POINTS, false gives ONLY_POINTS.
					messageType = data1.isWinner ? MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.CHEST_AND_POINTS
							: MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.ONLY_POINTS;
				} else {
					// Every remaining battle item, such as an outgoing battle against a holding of
					// type 3 or one with no defender holding, gets RESOURCES_AND_POINTS.
					messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.RESOURCES_AND_POINTS;
				}
				itemsItem.messageType = messageType;

				return itemsItem;
			}
		});
		return entity;
	}

	/**
	 * Reads the object under key as a Holding with type and number, returning null when getObject
	 * gives null so callers can store the result directly.
	 */
	static MessagesSystemCategoryEntity.ItemsItem.Data.Holding getPrimitive(
			JsonObject json, String key) {
		JsonObject o = getObject(json, key);
		if (o == null) {
			return null;
		}
		MessagesSystemCategoryEntity.ItemsItem.Data.Holding holding = new MessagesSystemCategoryEntity.ItemsItem.Data.Holding();
		holding.type = getInt(o, "type");
		holding.number = getInt(o, "number");
		return holding;
	}
}
