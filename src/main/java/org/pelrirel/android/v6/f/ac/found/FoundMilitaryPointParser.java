/*
 * Maps a JSON object into a FoundMilitaryPointEntity with terrainId, terrainType, a terrain bonus
 * list, distance, travel and foundation times, and an optional requiredResources cost block. It
 * reads no special-resource object or modifier id, unlike the colony and commercial point
 * variants.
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
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;

public final class FoundMilitaryPointParser extends
		EntityParser {
	@Override
	public final BaseEntity createEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		FoundMilitaryPointEntity entity = new FoundMilitaryPointEntity();
		entity.terrainId = getInt(json, "terrainId");
		entity.terrainType = getString(json, "terrainType");
		entity.terrainBonuses = getArray(json, "terrainBonuses",
				new JsonHelper.ElementParser<FoundMilitaryPointEntity.TerrainBonusesItem>() {

					@Override
					public FoundMilitaryPointEntity.TerrainBonusesItem parseElement(JsonElement e) {
						// The json and entity names here shadow the enclosing method's locals, so
						// they mean the current array element and its item. A non-object element
						// makes getAsJsonObject throw IllegalStateException.
						JsonObject json = e.getAsJsonObject();
						FoundMilitaryPointEntity.TerrainBonusesItem entity = new FoundMilitaryPointEntity.TerrainBonusesItem();
						entity.text = getString(json, "text");
						entity.value = getString(json, "value");
						entity.isContributing = getBoolean(json, "isContributing");
						return entity;
					}
				});
		entity.distance = getInt(json, "distance");
		entity.travelTime = getInt(json, "travelTime");
		entity.foundationTime = getInt(json, "foundationTime");
		// requiredResources stays null when getObject returns null, so wood, stone, iron and gold
		// are set only when the block exists.
		JsonObject innerJson = getObject(json, "requiredResources");
		FoundMilitaryPointEntity.RequiredResources requiredResources = null;
		if (innerJson != null) {
			requiredResources = new FoundMilitaryPointEntity.RequiredResources();
			requiredResources.wood = getInt(innerJson, "wood");
			requiredResources.stone = getInt(innerJson, "stone");
			requiredResources.iron = getInt(innerJson, "iron");
			requiredResources.gold = getInt(innerJson, "gold");
		}
		entity.requiredResources = requiredResources;
		return entity;
	}
}
