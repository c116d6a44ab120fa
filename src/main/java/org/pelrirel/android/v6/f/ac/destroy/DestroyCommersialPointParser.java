/*
 * Maps a JSON object into a DestroyCommersialPointEntity: a hasSpecialTerrainBonus flag, an
 * optional nested specialResource object, terrainType, a terrainBonuses array decoded element by
 * element, and distance, points and destroyId. It mirrors the colony destroy parser but reads no
 * governor bonuses, travel time or population fields.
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
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;

public final class DestroyCommersialPointParser extends
		EntityParser {
	@Override
	public final BaseEntity createEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		DestroyCommersialPointEntity entity = new DestroyCommersialPointEntity();
		// The flag key here is hasSpecialTerrainBonus, whereas the colony parsers read
		// hasSpecialResourceBonus.
		entity.hasSpecialTerrainBonus = getBoolean(json, "hasSpecialTerrainBonus");

		// specialResource is left null when getObject returns null, so readers of the entity must
		// handle a missing nested object.
		JsonObject innerJson = getObject(json, "specialResource");
		DestroyCommersialPointEntity.SpecialResource specialResource = null;
		if (innerJson != null) {
			specialResource = new DestroyCommersialPointEntity.SpecialResource();
			specialResource.name = getString(innerJson, "name");
			specialResource.description = getString(innerJson,
					"description");
			specialResource.specialResourceNameId = getInt(innerJson,
					"specialResourceNameId");
		}
		entity.specialResource = specialResource;
		entity.terrainType = getString(json, "terrainType");
		entity.terrainBonuses = getArray(json, "terrainBonuses",
				new JsonHelper.ElementParser<DestroyCommersialPointEntity.TerrainBonusesItem>() {

					@Override
					public DestroyCommersialPointEntity.TerrainBonusesItem parseElement(JsonElement e) {
						// Each terrain bonus element must be a JSON object, since Gson's
						// getAsJsonObject throws IllegalStateException otherwise.
						JsonObject json = e.getAsJsonObject();
						DestroyCommersialPointEntity.TerrainBonusesItem entity = new DestroyCommersialPointEntity.TerrainBonusesItem();
						entity.text = getString(json, "text");
						entity.value = getString(json, "value");
						entity.isContributing = getBoolean(json, "isContributing");
						return entity;
					}
				});
		entity.distance = getInt(json, "distance");
		entity.points = getInt(json, "points");
		entity.destroyId = getInt(json, "destroyId");
		return entity;
	}
}
