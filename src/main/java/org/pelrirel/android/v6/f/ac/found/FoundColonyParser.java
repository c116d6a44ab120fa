/*
 * Maps a JSON object into a FoundColonyEntity in a single pass over top-level keys. Two nested
 * objects, specialResource and requiredResources, are each decoded only when getObject returns
 * non-null, and otherwise their fields stay null. The terrainBonuses array is decoded per element
 * by an anonymous parser. The rest are scalar distances, times, population counts and a modifierId
 * read as a string.
 */
package org.pelrirel.android.v6.f.ac.found;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;

public final class FoundColonyParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		FoundColonyEntity entity = new FoundColonyEntity();
		entity.hasSpecialResourceBonus = getBoolean(json,
				"hasSpecialResourceBonus");
		JsonObject innerJson = getObject(json, "specialResource");
		FoundColonyEntity.SpecialResource specialResource = null;
		if (innerJson != null) {
			specialResource = new FoundColonyEntity.SpecialResource();
			specialResource.id = getInt(innerJson, "id");
			specialResource.name = getString(innerJson, "name");
			specialResource.description = getString(innerJson, "description");
			// The JSON key is specialResourceNameId but the value is stored in the nameId field,
			// so renaming either side must keep this mapping.
			specialResource.nameId = getInt(innerJson,
					"specialResourceNameId");
		}
		entity.specialResource = specialResource;
		entity.terrainType = getString(json, "terrainType");
		entity.terrainBonuses = getArray(json, "terrainBonuses",
				new JsonHelper.ElementParser<FoundColonyEntity.TerrainBonusesItem>() {

					@Override
					public FoundColonyEntity.TerrainBonusesItem parseElement(JsonElement e) {
						// A non-object element makes Gson's getAsJsonObject throw
						// IllegalStateException.
						JsonObject json = e.getAsJsonObject();
						FoundColonyEntity.TerrainBonusesItem entity = new FoundColonyEntity.TerrainBonusesItem();
						entity.text = getString(json, "text");
						entity.value = getString(json, "value");
						entity.isContributing = getBoolean(json,
								"isContributing");
						return entity;
					}
				});
		entity.distance = getInt(json, "distance");
		entity.fromDistance = getInt(json, "fromDistance");
		entity.travelTime = getInt(json, "travelTime");
		entity.foundationTime = getInt(json, "foundationTime");
		// A null from getObject leaves requiredResources null rather than an object of zero costs,
		// so callers must tell a missing cost block apart from a free one.
		JsonObject innerJson1 = getObject(json, "requiredResources");
		FoundColonyEntity.RequiredResources requiredResources = null;
		if (innerJson1 != null) {
			requiredResources = new FoundColonyEntity.RequiredResources();
			requiredResources.wood = getInt(innerJson1, "wood");
			requiredResources.stone = getInt(innerJson1, "stone");
			requiredResources.iron = getInt(innerJson1, "iron");
			requiredResources.gold = getInt(innerJson1, "gold");
		}
		entity.requiredResources = requiredResources;
		// freePopulation and requiredFreePopulation are read independently, and no comparison
		// between them is made here.
		entity.freePopulation = getInt(json, "freePopulation");
		entity.requiredFreePopulation = getInt(json, "requiredFreePopulation");
		entity.modifierId = getString(json, "modifierId");
		return entity;
	}
}
