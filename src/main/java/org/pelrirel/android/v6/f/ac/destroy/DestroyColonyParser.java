/*
 * Maps a JSON object into a DestroyColonyEntity in one pass: top-level scalars, an optional nested
 * specialResource object, and two arrays, terrainBonuses and governorBonuses, each decoded by its
 * own anonymous element parser. The nested object is built only when getObject returns non-null,
 * so specialResource stays null otherwise and consumers must check it. Terrain bonus items carry
 * an isContributing flag, while governor bonus items carry only text and value.
 */
package org.pelrirel.android.v6.f.ac.destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;

public final class DestroyColonyParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		DestroyColonyEntity entity = new DestroyColonyEntity();
		entity.hasSpecialResourceBonus = getBoolean(json, "hasSpecialResourceBonus");
		// A null from getObject is taken as an absent specialResource. The holder starts at null,
		// so the assignment below stores null in that case rather than a half-filled object.
		JsonObject innerJson = getObject(json, "specialResource");
		DestroyColonyEntity.SpecialResource specialResource = null;
		if (innerJson != null) {
			specialResource = new DestroyColonyEntity.SpecialResource();
			specialResource.name = getString(innerJson, "name");
			specialResource.description = getString(innerJson, "description");
			specialResource.specialResourceNameId = getInt(innerJson, "specialResourceNameId");
		}
		entity.specialResource = specialResource;
		entity.terrainType = getString(json, "terrainType");
		entity.terrainBonuses = getArray(json, "terrainBonuses",
				new JsonHelper.ElementParser<DestroyColonyEntity.TerrainBonusesItem>() {

					@Override
					public DestroyColonyEntity.TerrainBonusesItem parseElement(JsonElement e) {
						// Elements must be JSON objects, as Gson's getAsJsonObject throws
						// IllegalStateException for any other element.
						JsonObject json = e.getAsJsonObject();
						DestroyColonyEntity.TerrainBonusesItem entity = new DestroyColonyEntity.TerrainBonusesItem();
						entity.text = getString(json, "text");
						entity.value = getString(json, "value");
						entity.isContributing = getBoolean(json, "isContributing");
						return entity;
					}
				});
		entity.governorBonuses = getArray(json, "governorBonuses",
				new JsonHelper.ElementParser<DestroyColonyEntity.GovernorBonusesItem>() {

					@Override
					public DestroyColonyEntity.GovernorBonusesItem parseElement(JsonElement e) {
						JsonObject json = e.getAsJsonObject();
						DestroyColonyEntity.GovernorBonusesItem entity = new DestroyColonyEntity.GovernorBonusesItem();
						entity.text = getString(json, "text");
						entity.value = getString(json, "value");
						return entity;
					}
				});
		// The remaining scalars are read after the arrays. destroyId is an int here, unlike the
		// rally point parser, which reads it as a string.
		entity.distance = getInt(json, "distance");
		entity.points = getInt(json, "points");
		entity.populationToReturn = getInt(json, "populationToReturn");
		entity.returnPopulationTo = getString(json, "returnPopulationTo");
		entity.travelTime = getInt(json, "travelTime");
		entity.destroyId = getInt(json, "destroyId");
		return entity;
	}
}
