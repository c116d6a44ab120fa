/*
 * Maps a JSON object into a FoundCommersialPointEntity: integer terrainId and modifierId, an
 * optional specialResource object, terrainType, a per-element terrainBonuses list, distance and
 * timing integers, and an optional requiredResources object of four resource costs. Each nested
 * object is built only when getObject returns non-null, so either field may end up null.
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
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;

public final class FoundCommersialPointParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		FoundCommersialPointEntity entity = new FoundCommersialPointEntity();
		entity.terrainId = getInt(json, "terrainId");
		// modifierId is read as an int here, whereas the colony parser reads the same key as a
		// string.
		entity.modifierId = getInt(json, "modifierId");

		// Unlike the colony variant, this specialResource reads no specialResourceNameId, only id,
		// name and description.
		JsonObject innerJson = getObject(json, "specialResource");
		FoundCommersialPointEntity.SpecialResource specialResource = null;
		if (innerJson != null) {
			specialResource = new FoundCommersialPointEntity.SpecialResource();
			specialResource.id = getInt(innerJson, "id");
			specialResource.name = getString(innerJson, "name");
			specialResource.description = getString(innerJson,
					"description");
		}
		entity.specialResource = specialResource;
		entity.terrainType = getString(json, "terrainType");
		entity.terrainBonuses = getArray(json, "terrainBonuses",
				new JsonHelper.ElementParser<FoundCommersialPointEntity.TerrainBonusesItem>() {

					@Override
					public FoundCommersialPointEntity.TerrainBonusesItem parseElement(JsonElement e) {
						// Each element must be a JSON object, since Gson's getAsJsonObject throws
						// IllegalStateException otherwise.
						JsonObject json = e.getAsJsonObject();
						FoundCommersialPointEntity.TerrainBonusesItem entity = new FoundCommersialPointEntity.TerrainBonusesItem();
						entity.text = getString(json, "text");
						entity.value = getString(json, "value");
						entity.isContributing = getBoolean(json,
								"isContributing");
						return entity;
					}
				});
		entity.distance = getInt(json, "distance");
		entity.travelTime = getInt(json, "travelTime");
		entity.foundationTime = getInt(json, "foundationTime");
		// A null requiredResources object leaves the field null rather than setting every cost to
		// zero.
		JsonObject innerJson1 = getObject(json, "requiredResources");
		FoundCommersialPointEntity.RequiredResources requiredResources = null;
		if (innerJson1 != null) {
			requiredResources = new FoundCommersialPointEntity.RequiredResources();
			requiredResources.wood = getInt(innerJson1, "wood");
			requiredResources.stone = getInt(innerJson1, "stone");
			requiredResources.iron = getInt(innerJson1, "iron");
			requiredResources.gold = getInt(innerJson1, "gold");
		}
		entity.requiredResources = requiredResources;
		return entity;
	}
}
