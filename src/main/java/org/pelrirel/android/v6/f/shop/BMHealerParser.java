/*
 * Turns a healer-shop JSON response into a BMHealerEntity holding the diamond balance, a message,
 * two heal-info strings, attack and defence unit groups and the recent purchases. createEntity
 * reads the top-level scalars first. It then hands each array in "groups" to parseUnitPacks, whose
 * element parser maps one JSON object to one UnitPack. Purchased items are not mapped by hand but
 * passed back to the Gson deserialization context.
 */
package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMHealerEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;

public final class BMHealerParser extends EntityParser {

	/**
	 * Reads speed, pillageStrength and upkeep as doubles, price as a float and the remaining
	 * fields as int or string.
	 */
	private UnitPack[] parseUnitPacks(JsonArray array) {
		return parseArray(array, new ElementParser<UnitPack>() {
			@Override
			public UnitPack parseElement(JsonElement element) {
				UnitPack unitPack = null;
				// If the helper passes a null element, this parser returns null for that slot
				// instead of failing.
				if (element != null) {
					unitPack = new UnitPack();
					JsonObject unitObject = element.getAsJsonObject();
					unitPack.type = getString(unitObject, "type");
					unitPack.name = getString(unitObject, "name");
					unitPack.description = getString(unitObject, "description");
					unitPack.attack = getInt(unitObject, "attack");
					unitPack.hitPoints = getInt(unitObject, "hitPoints");
					unitPack.speed = getDouble(unitObject, "speed");
					unitPack.carryingCapacity = getInt(unitObject, "carryingCapacity");
					unitPack.pillageStrength = getDouble(unitObject, "pillageStrength");
					unitPack.upkeep = getDouble(unitObject, "upkeep");
					unitPack.itemType = getInt(unitObject, "itemType");
					unitPack.maxToBuy = getInt(unitObject, "maxToBuy");
					unitPack.price = getFloat(unitObject, "price");
					unitPack.ge = getInt(unitObject, "ge");
				}

				return unitPack;
			}
		});
	}

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		BMHealerEntity entity = new BMHealerEntity();
		entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		entity.noArmyToHealMessage = getString(jsonObject, "noArmyToHealMessage");

		JsonObject healObject = getObject(jsonObject, "healInfo");
		entity.healInfoAttack = getString(healObject, "attack");
		entity.healInfoDefence = getString(healObject, "defence");

		// JsonObject.getAsJsonObject returns null when "groups" is absent, and the check below
		// then leaves attackUnits and defenceUnits unset instead of throwing.
		JsonObject groupsObject = jsonObject.getAsJsonObject("groups");
		if (groupsObject != null) {
			entity.attackUnits = parseUnitPacks(groupsObject.getAsJsonArray("attack"));
			entity.defenceUnits = parseUnitPacks(groupsObject.getAsJsonArray("defence"));
		}

		ArrayList<ImperialItem> collection = new ArrayList<>();
		// Each "lastPurchase" element is deserialized through the context, so whatever adapter the
		// calling Gson has for ImperialItem decides how its fields are read. The results are
		// appended to the fresh list that becomes lastPurchase.
		addArrayToCollection(jsonObject, "lastPurchase", new ElementParser() {

			@Override
			public Serializable parseElement(JsonElement element) {
				return (ImperialItem) context.deserialize(element, ImperialItem.class);
			}
		}, collection);
		entity.lastPurchase = collection;

		return entity;
	}
}
