/*
 * Builds the RelicsEntity from a relics response: a diamond count, optional resource totals, equip
 * slots, available and undiscovered relic lists, and per-id relic info. Slots are parsed inline,
 * each with its own optional price block. Every Relic and RelicInfo is handed to Gson's context,
 * so the adapters for those types build them. The resource block and the slot price share the same
 * wood/iron/stone/gold layout read as longs, and the price also carries an int diamonds amount.
 */
package org.pelrirel.android.v6.f.crafting;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicsEntity;

public final class RelicsParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject m, Type type, final JsonDeserializationContext ctx) {
		RelicsEntity entity = new RelicsEntity();
		entity.availableDiamonds = getInt(m, "availableDiamonds");
		JsonElement availableResourcesElement = m.get("availableResources");
		RelicsEntity.AvailableResource availableResource;
		// An absent block gives null resources, as in CraftingParser.
		if (availableResourcesElement != null) {
			availableResource = new RelicsEntity.AvailableResource();

			JsonObject availableResourcesObject = availableResourcesElement.getAsJsonObject();
			availableResource.wood = getLong(availableResourcesObject, "wood");
			availableResource.iron = getLong(availableResourcesObject, "iron");
			availableResource.stone = getLong(
					availableResourcesObject, "stone");
			availableResource.gold = getLong(availableResourcesObject, "gold");
		} else {
			availableResource = null;
		}

		entity.availableResources = availableResource;
		// Each slot element must be a JSON object, since getAsJsonObject throws
		// IllegalStateException for any other shape.
		entity.slots = getArray(m, "slots", new ElementParser<RelicsEntity.Slot>() {
			@Override
			public RelicsEntity.Slot parseElement(JsonElement element) {
				if (element == null) {
					return null;
				}
				JsonObject slotObject = element.getAsJsonObject();
				RelicsEntity.Slot slot = new RelicsEntity.Slot();
				slot.id = getInt(slotObject, "id");
				slot.priceType = getInt(slotObject, "priceType");
				slot.isLocked = getBoolean(slotObject, "isLocked");
				slot.canUnlock = getBoolean(slotObject, "canUnlock");
				slot.canUnequip = getBoolean(slotObject, "canUnequip");
				slot.unequipCost = getInt(slotObject, "unequipCost");
				// When a slot has no relic key, null is passed to ctx. Gson returns null for a
				// null element, so slot.relic stays null.
				slot.relic = (Relic) ctx.deserialize(slotObject.get("relic"),
						new com.google.gson.reflect.TypeToken<Relic>() {}.getType());
				JsonElement priceElement = slotObject.get("price");
				RelicsEntity.SlotPrice price;
				// A missing price leaves slot.price null. A present price must be an object.
				if (priceElement != null) {
					JsonObject priceObject = priceElement.getAsJsonObject();
					price = new RelicsEntity.SlotPrice();
					price.wood = getLong(priceObject, "wood");
					price.iron = getLong(priceObject, "iron");
					price.stone = getLong(priceObject, "stone");
					price.gold = getLong(priceObject, "gold");
					price.diamonds = getInt(priceObject, "diamonds");
				} else {
					price = null;
				}
				slot.price = price;
				return slot;
			}
		});
		// The available and undiscovered lists use identical Relic element handling and differ
		// only in the key they read.
		entity.available = getArray(m, "available", new ElementParser<Relic>() {
			@Override
			public Relic parseElement(JsonElement element) {
				return element == null ? null : (Relic) ctx.deserialize(element,
						new com.google.gson.reflect.TypeToken<Relic>() {}.getType());
			}
		});
		entity.undiscovered = getArray(m, "undiscovered", new ElementParser<Relic>() {
			@Override
			public Relic parseElement(JsonElement element) {
				return element == null ? null : (Relic) ctx.deserialize(element,
						new com.google.gson.reflect.TypeToken<Relic>() {}.getType());
			}
		});
		entity.relicsInfo = parseSparseArray(m.get("relicsInfo"),
				new ElementParser() {
					@Override
					public Serializable parseElement(JsonElement element) {
						return element == null ? null : (RelicInfo) ctx
								.deserialize(element,
										new com.google.gson.reflect.TypeToken<RelicInfo>() {
										}.getType());
					}
				});
		return entity;
	}
}
