/*
 * Turns a resource-shop JSON response into a BMResourceEntity holding the diamond balance, the
 * daily purchase limit and today's count, a limit text, four resource-pack arrays and the recent
 * purchases. createEntity reads the scalars first. It then passes the "wood", "iron", "stone" and
 * "gold" arrays of the "packs" object one at a time to parseResourcePacks, which maps each element
 * object to a ResourcePack of four integers. Recent purchases go through the Gson context as
 * ImperialItem objects.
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
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;

public final class BMResourceParser extends EntityParser {

	private BMResourceEntity.ResourcePack[] parseResourcePacks(JsonArray array) {
		return parseArray(array, new ElementParser<BMResourceEntity.ResourcePack>() {
			@Override
			public BMResourceEntity.ResourcePack parseElement(JsonElement element) {
				BMResourceEntity.ResourcePack resourcePacks = null;
				// A null element yields a null entry rather than an exception.
				if (element != null) {
					resourcePacks = new BMResourceEntity.ResourcePack();
					JsonObject unitObject = element.getAsJsonObject();
					resourcePacks.type = getInt(unitObject, "type");
					resourcePacks.itemQuantity = getInt(unitObject, "itemQuantity");
					resourcePacks.quantityVisual = getInt(unitObject, "quantityVisual");
					resourcePacks.diamondsCost = getInt(unitObject, "diamondsCost");
				}

				return resourcePacks;
			}
		});
	}

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		BMResourceEntity entity = new BMResourceEntity();
		entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		entity.dailyLimitPurchasesCount = getInt(jsonObject, "dailyLimitPurchasesCount");
		entity.todayPurchasesCount = getInt(jsonObject, "todayPurchasesCount");
		entity.limitInfo = getString(jsonObject, "limitInfo");

		// "packs" is required here: with no null check, a response without it makes the next
		// getAsJsonArray call throw NullPointerException.
		JsonObject packsObject = jsonObject.getAsJsonObject("packs");
		entity.woodPacks = parseResourcePacks(packsObject.getAsJsonArray("wood"));
		entity.ironPacks = parseResourcePacks(packsObject.getAsJsonArray("iron"));
		entity.stonePacks = parseResourcePacks(packsObject.getAsJsonArray("stone"));
		entity.goldPacks = parseResourcePacks(packsObject.getAsJsonArray("gold"));

		ArrayList<ImperialItem> collection = new ArrayList<>();
		// Elements are deserialized by the context's ImperialItem adapter and collected into a new
		// list, so lastPurchase is always a list object even when nothing is added.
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
