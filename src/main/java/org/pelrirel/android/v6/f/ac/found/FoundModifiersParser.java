/*
 * Maps a JSON object into a FoundModifiersEntity: the array under the key modifiers becomes the
 * specialTerrainBonuses list, and terrainId is read as a string.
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
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;

public final class FoundModifiersParser extends
		EntityParser {
	@Override
	public final BaseEntity createEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		FoundModifiersEntity entity = new FoundModifiersEntity();
		// The JSON key modifiers differs from the field name specialTerrainBonuses. Each element
		// yields text, value, an integer id and the isContributing flag, and must be a JSON object
		// or getAsJsonObject throws IllegalStateException.
		entity.specialTerrainBonuses = getArray(json, "modifiers",
				new JsonHelper.ElementParser<FoundModifiersEntity.SpecialTerrainBonusesItem>() {

					@Override
					public FoundModifiersEntity.SpecialTerrainBonusesItem parseElement(JsonElement e) {
						JsonObject json = e.getAsJsonObject();
						FoundModifiersEntity.SpecialTerrainBonusesItem entity = new FoundModifiersEntity.SpecialTerrainBonusesItem();
						entity.text = getString(json, "text");
						entity.value = getString(json, "value");
						entity.id = getInt(json, "id");
						entity.isContributing = getBoolean(json,
								"isContributing");
						return entity;
					}
				});
		// terrainId is a string here, while the commercial and military found parsers read it as
		// an int.
		entity.terrainId = getString(json, "terrainId");
		return entity;
	}
}
