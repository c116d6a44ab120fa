/*
 * Assembles a CraftingEntity from the crafting response. It reads scalar counters, an optional
 * nested resource block, a relic list, per-id relic info, a level-to-chance table and two totems.
 * The Relic, RelicInfo and Totem values are not built here but are handed back to Gson's
 * deserialization context, so whatever adapter Gson holds for each of those types builds them. The
 * ElementParser callbacks given to getArray and parseSparseArray capture ctx for this reason,
 * which is why it is declared final.
 */
package org.pelrirel.android.v6.f.crafting;

import android.util.SparseIntArray;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map.Entry;
import java.util.Set;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;

public final class CraftingParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject m, Type type, final JsonDeserializationContext ctx) {
		CraftingEntity entity = new CraftingEntity();
		entity.availableDiamonds = getInt(m, "availableDiamonds");

		JsonElement availableResourcesElement = m.get("availableResources");
		CraftingEntity.AvailableResource availableResource;
		// A missing availableResources key leaves the field null rather than set to zeros, so
		// readers must null-check it. An explicit JSON null arrives as JsonNull, not Java null, so
		// it passes this check and reaches getAsJsonObject.
		if (availableResourcesElement != null) {
			availableResource = new CraftingEntity.AvailableResource();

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

		// The relic list is read from the key "available". Each element is deserialized as a Relic
		// through ctx, and an element that is null gives a null entry.
		entity.relics = getArray(m, "available", new ElementParser<Relic>() {
			@Override
			public Relic parseElement(JsonElement element) {
				return element == null ? null : (Relic) ctx.deserialize(element,
						new com.google.gson.reflect.TypeToken<Relic>() {}.getType());
			}

		});
		// The raw ElementParser returns Serializable, so each value is cast to RelicInfo after ctx
		// builds it. How keys become indices is decided by the inherited parseSparseArray.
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
		JsonElement craftChanceByLevelElement = m.get("craftChanceByLevel");
		SparseIntArray craftChanceByLevel = null;
		// Only the object form is accepted, and any other shape leaves craftChanceByLevel null.
		// For example, {"1": 80, "2": 55} yields level 1 → 80 and level 2 → 55.
		if (craftChanceByLevelElement != null
				&& craftChanceByLevelElement instanceof JsonObject) {
			craftChanceByLevel = new SparseIntArray();
			Set<Entry<String, JsonElement>> es = craftChanceByLevelElement.getAsJsonObject()
					.entrySet();
			for (Entry<String, JsonElement> e : es) {
				// Each key must be a decimal integer, or parseInt throws NumberFormatException.
				// Each value must be numeric for getAsInt.
				int craftChance = e.getValue().getAsInt();
				craftChanceByLevel.put(Integer.parseInt(e.getKey()),
						craftChance);
			}
		}
		entity.craftChanceByLevel = craftChanceByLevel;
		// totem and rareTotem go through the same Totem type and differ only in the key they are
		// read from.
		entity.totem = (Totem) ctx.deserialize(m.get("totem"),
				new com.google.gson.reflect.TypeToken<Totem>() {}.getType());
		entity.rareTotem = (Totem) ctx.deserialize(m.get("rareTotem"),
				new com.google.gson.reflect.TypeToken<Totem>() {}.getType());
		entity.success = getBoolean(m, "success");
		entity.scrap = getInt(m, "scrap");
		return entity;
	}
}
