/*
 * Builds a MissionsPersonalEntity from one JSON object. It first reads the diamond count and the
 * alliance and under-attack flags, then six arrays of mission records: incoming attacks, army,
 * relocation, conquest, transport and gold transfer. The inherited getArray collects each array,
 * and an anonymous ElementParser maps each element, copying keys one by one through the inherited
 * getInt, getString and getBoolean. Army, relocation and conquest items also hold an ioItems
 * array, which parseIoItems hands back to the Gson deserialization context that createEntity
 * received. Each call builds a fresh entity, and the calls share no state.
 */
package org.pelrirel.android.v6.f.missions.personal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

public final class MissionsPersonalDeserializer extends EntityParser {

	/**
	 * Reads the "ioItems" array of one mission object through getArray. Each element becomes an
	 * ImperialItem by delegating to the deserialization context instead of copying keys by hand,
	 * so ImperialItem parsing follows whatever the surrounding Gson setup does for that class. The
	 * parameter named gson is that context, not a Gson instance.
	 */
	final ImperialItem[] parseIoItems(JsonObject jsonObject, JsonDeserializationContext gson) {
		return getArray(jsonObject, "ioItems", new JsonHelper.ElementParser<ImperialItem>() {
			@Override
			public final ImperialItem parseElement(JsonElement element) {
				return (ImperialItem) gson.deserialize(element, ImperialItem.class);
			}
		});
	}

	@Override
	public final BaseEntity createEntity(JsonObject data, Type typeOfSrc,
			JsonDeserializationContext context) {
		// A new entity is made on every call, and each field below is filled from the key of the
		// same name in data.
		MissionsPersonalEntity entity = new MissionsPersonalEntity();
		entity.availableDiamonds = getInt(data, "availableDiamonds");
		entity.isInAlliance = getBoolean(data, "isInAlliance");
		entity.isUnderAttack = getBoolean(data, "isUnderAttack");
		// Incoming attacks share most keys with army missions. They read no price, fast-end,
		// fast-return, ioItems or booster fields, only detailsAvailable beyond the common route,
		// count and timer keys.
		entity.attacksUponMe = getArray(data, "attacksUponMe", new JsonHelper.ElementParser<MissionsPersonalEntity.AttacksUponMeItem>() {
			@Override
			public final MissionsPersonalEntity.AttacksUponMeItem parseElement(JsonElement element) {
				// getAsJsonObject throws IllegalStateException when an array element is not a JSON
				// object, so one malformed entry aborts the whole createEntity call rather than
				// being skipped.
				JsonObject jsonObject = element.getAsJsonObject();
				MissionsPersonalEntity.AttacksUponMeItem item = new MissionsPersonalEntity.AttacksUponMeItem();
				item.id = getInt(jsonObject, "id");
				item.fromId = getInt(jsonObject, "fromId");
				item.toId = getInt(jsonObject, "toId");
				item.from = getString(jsonObject, "from");
				item.to = getString(jsonObject, "to");
				item.type = getInt(jsonObject, "type");
				item.subType = getInt(jsonObject, "subType");
				item.tab = getString(jsonObject, "tab");
				item.direction = getInt(jsonObject, "direction");
				item.unitCount = getInt(jsonObject, "unitCount");
				item.timeLeft = getInt(jsonObject, "timeLeft");
				item.detailsAvailable = getBoolean(jsonObject, "detailsAvailable");
				return item;
			}
		});
		// On top of the attack keys, army missions add a fast-end flag with its diamond price, a
		// fast-return flag with its own price, nested ioItems and a booster warning string.
		entity.armyMissions = getArray(data, "armyMissions", new JsonHelper.ElementParser<MissionsPersonalEntity.ArmyMissionsItem>() {
			@Override
			public final MissionsPersonalEntity.ArmyMissionsItem parseElement(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				MissionsPersonalEntity.ArmyMissionsItem item = new MissionsPersonalEntity.ArmyMissionsItem();
				item.id = getInt(jsonObject, "id");
				item.fromId = getInt(jsonObject, "fromId");
				item.toId = getInt(jsonObject, "toId");
				item.from = getString(jsonObject, "from");
				item.to = getString(jsonObject, "to");
				item.type = getInt(jsonObject, "type");
				item.subType = getInt(jsonObject, "subType");
				item.tab = getString(jsonObject, "tab");
				item.direction = getInt(jsonObject, "direction");
				item.unitCount = getInt(jsonObject, "unitCount");
				item.timeLeft = getInt(jsonObject, "timeLeft");
				item.canFastEnd = getBoolean(jsonObject, "canFastEnd");
				item.diamondPrice = getInt(jsonObject, "diamondPrice");
				item.detailsAvailable = getBoolean(jsonObject, "detailsAvailable");
				item.canFastReturn = getBoolean(jsonObject, "canFastReturn");
				item.diamondPriceReturn = getInt(jsonObject, "diamondPriceReturn");
				// Passes createEntity's context through, so nested items are parsed by the same
				// Gson setup as the outer response.
				item.ioItems = parseIoItems(jsonObject, context);
				item.boosterWarning = getString(jsonObject, "boosterWarning");
				return item;
			}
		});
		// Relocation items read no subType, and add isHoldingDestroyed to the army-style fields.
		// They read no fast-return keys.
		entity.relocationMissions = getArray(data, "relocationMissions", new JsonHelper.ElementParser<MissionsPersonalEntity.RelocationMissionsItem>() {
			@Override
			public final MissionsPersonalEntity.RelocationMissionsItem parseElement(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				MissionsPersonalEntity.RelocationMissionsItem item = new MissionsPersonalEntity.RelocationMissionsItem();
				item.id = getInt(jsonObject, "id");
				item.fromId = getInt(jsonObject, "fromId");
				item.toId = getInt(jsonObject, "toId");
				item.from = getString(jsonObject, "from");
				item.to = getString(jsonObject, "to");
				item.type = getInt(jsonObject, "type");
				item.direction = getInt(jsonObject, "direction");
				item.tab = getString(jsonObject, "tab");
				item.unitCount = getInt(jsonObject, "unitCount");
				item.timeLeft = getInt(jsonObject, "timeLeft");
				item.canFastEnd = getBoolean(jsonObject, "canFastEnd");
				item.diamondPrice = getInt(jsonObject, "diamondPrice");
				item.detailsAvailable = getBoolean(jsonObject, "detailsAvailable");
				item.isHoldingDestroyed = getBoolean(jsonObject, "isHoldingDestroyed");
				item.ioItems = parseIoItems(jsonObject, context);
				item.boosterWarning = getString(jsonObject, "boosterWarning");
				return item;
			}
		});
		// Conquest items add enemyHoldingType. Like relocation items, they read no fast-return
		// keys.
		entity.conquestMissions = getArray(data, "conquestMissions", new JsonHelper.ElementParser<MissionsPersonalEntity.ConquestMissionsItem>() {
			@Override
			public final MissionsPersonalEntity.ConquestMissionsItem parseElement(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				MissionsPersonalEntity.ConquestMissionsItem item = new MissionsPersonalEntity.ConquestMissionsItem();
				item.id = getInt(jsonObject, "id");
				item.fromId = getInt(jsonObject, "fromId");
				item.toId = getInt(jsonObject, "toId");
				item.from = getString(jsonObject, "from");
				item.to = getString(jsonObject, "to");
				item.type = getInt(jsonObject, "type");
				item.subType = getInt(jsonObject, "subType");
				item.enemyHoldingType = getInt(jsonObject, "enemyHoldingType");
				item.tab = getString(jsonObject, "tab");
				item.direction = getInt(jsonObject, "direction");
				item.unitCount = getInt(jsonObject, "unitCount");
				item.timeLeft = getInt(jsonObject, "timeLeft");
				item.canFastEnd = getBoolean(jsonObject, "canFastEnd");
				item.diamondPrice = getInt(jsonObject, "diamondPrice");
				item.detailsAvailable = getBoolean(jsonObject, "detailsAvailable");
				item.ioItems = parseIoItems(jsonObject, context);
				item.boosterWarning = getString(jsonObject, "boosterWarning");
				return item;
			}
		});
		// Transport items read no type, subType, unitCount or price keys. Instead they hold a
		// nested resources object with wood, iron and stone amounts.
		entity.transportMissions = getArray(data, "transportMissions", new JsonHelper.ElementParser<MissionsPersonalEntity.TransportMissionsItem>() {
			@Override
			public final MissionsPersonalEntity.TransportMissionsItem parseElement(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				MissionsPersonalEntity.TransportMissionsItem item = new MissionsPersonalEntity.TransportMissionsItem();
				item.id = getInt(jsonObject, "id");
				item.fromId = getInt(jsonObject, "fromId");
				item.toId = getInt(jsonObject, "toId");
				item.from = getString(jsonObject, "from");
				item.to = getString(jsonObject, "to");
				item.direction = getInt(jsonObject, "direction");
				item.tab = getString(jsonObject, "tab");
				item.timeLeft = getInt(jsonObject, "timeLeft");
				JsonObject resourcesJsonObject = getObject(jsonObject, "resources");
				// resources is set to null first and replaced only when getObject yields an
				// object. A transport item without that object therefore keeps resources null, and
				// code reading it must check for null.
				item.resources = null;
				if (resourcesJsonObject != null) {
					item.resources = new MissionsPersonalEntity.TransportMissionsItem.Resources();
					item.resources.wood = getInt(resourcesJsonObject, "wood");
					item.resources.iron = getInt(resourcesJsonObject, "iron");
					item.resources.stone = getInt(resourcesJsonObject, "stone");
				}
				item.canFastEnd = getBoolean(jsonObject, "canFastEnd");
				return item;
			}
		});
		// Gold transfer items carry a gold amount, a unit count and an isOwnMission flag, and have
		// no fast-end or price fields.
		entity.goldTransferMissions = getArray(data, "goldTransferMissions", new JsonHelper.ElementParser<MissionsPersonalEntity.GoldTransferMissionsItem>() {
			@Override
			public final MissionsPersonalEntity.GoldTransferMissionsItem parseElement(JsonElement element) {
				JsonObject jsonObject = element.getAsJsonObject();
				MissionsPersonalEntity.GoldTransferMissionsItem item = new MissionsPersonalEntity.GoldTransferMissionsItem();
				item.id = getInt(jsonObject, "id");
				item.fromId = getInt(jsonObject, "fromId");
				item.toId = getInt(jsonObject, "toId");
				item.from = getString(jsonObject, "from");
				item.to = getString(jsonObject, "to");
				item.direction = getInt(jsonObject, "direction");
				item.tab = getString(jsonObject, "tab");
				item.timeLeft = getInt(jsonObject, "timeLeft");
				item.unitCount = getInt(jsonObject, "unitCount");
				item.gold = getInt(jsonObject, "gold");
				item.isOwnMission = getBoolean(jsonObject, "isOwnMission");
				return item;
			}
		});
		// What each array field holds when its key is absent or empty depends on what getArray
		// returns in that case.
		return entity;
	}
}
