/*
 * Builds an AttackEntity from one JSON object in a fixed sequence. Scalar flags come first, then
 * two army lists, an optional top general, formations, optional bonuses and imperial items, and
 * finally diamonds and two byte codes. Arrays go through getArray with anonymous ElementParser
 * instances, while nested objects are read by hand and left null when absent. Only the imperial
 * items are handed back to Gson's context, so their decoding depends on the adapter Gson holds for
 * ImperialItem.
 */
package org.pelrirel.android.v6.parser.commandcenter.attack;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class AttackDeserializer extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, final JsonDeserializationContext context) {
		AttackEntity entity = new AttackEntity();

		entity.holdingType = getInt(jsonObject, "holdingType");
		entity.hasPalace = getBoolean(jsonObject, "hasPalace");
		entity.willLooseFromNPC = getBoolean(jsonObject, "willLooseFromNPC");
		entity.generalGainExperience = getBoolean(jsonObject,
				"generalGainExperience");
		entity.isInBeginnerProtection = getBoolean(jsonObject,
				"isInBeginnerProtection");

		// Each army entry becomes an ArmyOnFieldItem. pillage is read as a double, while cargo and
		// count are ints.
		entity.armyOnField = getArray(jsonObject, "armyOnField",
				new JsonHelper.ElementParser<AttackEntity.ArmyOnFieldItem>() {

					@Override
					public AttackEntity.ArmyOnFieldItem parseElement(JsonElement element) {
						JsonObject object = element.getAsJsonObject();
						AttackEntity.ArmyOnFieldItem item = new AttackEntity.ArmyOnFieldItem();
						item.type = getString(object, "type");
						item.name = getString(object, "name");
						item.cargo = getInt(object, "cargo");
						item.pillage = getDouble(object, "pillage");
						item.count = getInt(object, "count");
						return item;
					}
				}) ;

		// The JSON key is "totalArmyList" but the field is totalArmy. Its elements have the
		// armyOnField shape and get an identical parser, so any change to the item layout must be
		// made in both places.
		entity.totalArmy = getArray(jsonObject, "totalArmyList",
				new JsonHelper.ElementParser<AttackEntity.ArmyOnFieldItem>() {

					@Override
					public AttackEntity.ArmyOnFieldItem parseElement(JsonElement element) {
						JsonObject object = element.getAsJsonObject();
						AttackEntity.ArmyOnFieldItem item = new AttackEntity.ArmyOnFieldItem();
						item.type = getString(object, "type");
						item.name = getString(object, "name");
						item.cargo = getInt(object, "cargo");
						item.pillage = getDouble(object, "pillage");
						item.count = getInt(object, "count");
						return item;
					}
				}) ;

		JsonObject topGeneralObj = getObject(jsonObject, "topGeneral");

		// When getObject yields null the field stays null, so readers of entity.topGeneral must
		// handle that case.
		if (topGeneralObj == null) {
			entity.topGeneral = null;

		} else {
			AttackEntity.TopGeneral topGeneral = new AttackEntity.TopGeneral();
			topGeneral.id = getInt(topGeneralObj, "id");
			// The JSON key "img" fills the field imgPath.
			topGeneral.imgPath = getString(topGeneralObj, "img");
			topGeneral.isBaby = getBoolean(topGeneralObj, "isBaby");
			topGeneral.level = getInt(topGeneralObj, "level");
			topGeneral.isEmperor = getBoolean(topGeneralObj, "isEmperor");
			topGeneral.isHeir = getBoolean(topGeneralObj, "isHeir");
			topGeneral.pillageBonus = getInt(topGeneralObj, "pillageBonus");
			topGeneral.cargoBonus = getInt(topGeneralObj, "cargoBonus");
			topGeneral.isExiled = getBoolean(topGeneralObj, "isExiled");
			entity.topGeneral = topGeneral;
		}

		entity.formations = getArray(jsonObject, "formations",
				new JsonHelper.ElementParser<AttackEntity.FormationsItem>() {

					@Override
					public AttackEntity.FormationsItem parseElement(JsonElement element) {
						JsonObject object = element.getAsJsonObject();
						AttackEntity.FormationsItem item = new AttackEntity.FormationsItem();
						item.id = getInt(object, "id");
						item.name = getString(object, "name");
						return item;
					}
				}) ;

		// Plain Gson get is used here so the element type can be checked. A missing key gives
		// null, and a JsonNull, array or primitive fails the instanceof test; in each of these
		// cases bonuses stays null. For example, "bonuses": [] yields null bonuses rather than an
		// exception.
		JsonElement bonusesElement = jsonObject.get("bonuses");
		AttackEntity.Bonuses bonuses = null;
		if (bonusesElement != null) {
			if (bonusesElement instanceof JsonObject) {
				JsonObject bonusesObject = bonusesElement.getAsJsonObject();
				bonuses = new AttackEntity.Bonuses();
				bonuses.cargoBonus = getInt(bonusesObject, "cargoBonus");
				bonuses.pillageBonus = getInt(bonusesObject, "pillageBonus");
			}
		}
		entity.bonuses = bonuses;

		entity.imperialItems = getArray(jsonObject, "ioItems",
				new JsonHelper.ElementParser<ImperialItem>() {
					@SuppressWarnings("unused")
					@Override
					public ImperialItem parseElement(JsonElement element) {
						// Delegates to the deserialization context, so each element is decoded by
						// whatever adapter Gson uses for ImperialItem.class; the cast matches the
						// class requested.
						return (ImperialItem) context.deserialize(element,
								ImperialItem.class);
					}

				}) ;

		entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		// getByte narrows errorType and busynessType to byte.
		entity.errorType = getByte(jsonObject, "errorType");
		entity.busynessType = getByte(jsonObject, "busynessType");

		return entity;
	}

}
