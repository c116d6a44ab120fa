/*
 * Maps a JSON object into a DestroyMilitaryPointEntity holding terrainType, a list of terrain
 * bonuses and the distance, points and destroyId integers. Unlike the colony and commercial point
 * variants, it reads no special-resource object or bonus flag.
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
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;

public final class DestroyMilitaryPointParser extends
		EntityParser {
	@Override
	public final BaseEntity createEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		DestroyMilitaryPointEntity entity = new DestroyMilitaryPointEntity();
		entity.terrainType = getString(json, "terrainType");
		// The anonymous parser runs once per array element and builds one TerrainBonusesItem, with
		// text and value as strings. Its json and entity locals shadow the outer ones, and a
		// non-object element makes getAsJsonObject throw IllegalStateException.
		entity.terrainBonuses = getArray(json, "terrainBonuses",
				new JsonHelper.ElementParser<DestroyMilitaryPointEntity.TerrainBonusesItem>() {

					@Override
					public DestroyMilitaryPointEntity.TerrainBonusesItem parseElement(JsonElement e) {
						JsonObject json = e.getAsJsonObject();
						DestroyMilitaryPointEntity.TerrainBonusesItem entity = new DestroyMilitaryPointEntity.TerrainBonusesItem();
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
