/*
 * Turns a unit-shop JSON response into a BMUnitsEntity holding the diamond balance, daily purchase
 * limits, a limit text, five unit groups and the recent purchases. createEntity reads the scalars
 * first, then sends each named array of the "groups" object through parseUnitPacks.
 * parseUnitPacks's element parser maps one JSON object to one UnitPack. Recent purchases are
 * delegated to the Gson context as ImperialItem objects and gathered into a new list.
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
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;

public final class BMUnitsParser extends EntityParser {

	/**
	 * Reads speed, pillageStrength and upkeep as doubles, price as a float, and type, name and
	 * description as strings. A null element gives a null slot rather than an exception.
	 */
	private UnitPack[] parseUnitPacks(JsonArray array) {
		return parseArray(array, new ElementParser<UnitPack>() {
			@Override
			public UnitPack parseElement(JsonElement element) {
				UnitPack unitPack = null;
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
		BMUnitsEntity entity = new BMUnitsEntity();
		entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		entity.dailyLimitPurchasesCount = getInt(jsonObject, "dailyLimitPurchasesCount");
		entity.todayPurchasesCount = getInt(jsonObject, "todayPurchasesCount");
		entity.limitInfo = getString(jsonObject, "limitInfo");

		// Unlike the healer parser, "groups" is required here: with no null check, its absence
		// makes the next line throw NullPointerException. The five arrays infantry, cavalry,
		// archers, siege and spy are read in that order into matching fields.
		JsonObject groupsObject = jsonObject.getAsJsonObject("groups");
		entity.infantry = parseUnitPacks(groupsObject.getAsJsonArray("infantry"));
		entity.cavalry = parseUnitPacks(groupsObject.getAsJsonArray("cavalry"));
		entity.archers = parseUnitPacks(groupsObject.getAsJsonArray("archers"));
		entity.siege = parseUnitPacks(groupsObject.getAsJsonArray("siege"));
		entity.spy = parseUnitPacks(groupsObject.getAsJsonArray("spy"));

		ArrayList<ImperialItem> collection = new ArrayList<>();
		// Each element is handed to the context, so the adapter the calling Gson holds for
		// ImperialItem does the field mapping; the results fill the list assigned to lastPurchase.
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
