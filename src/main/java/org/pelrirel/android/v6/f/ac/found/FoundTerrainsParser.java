/*
 * Maps a JSON object into a FoundTerrainsEntity holding a list of terrains, each with its own
 * nested list of bonuses. Two levels of anonymous element parsers do this. The outer one builds a
 * TerrainsItem from name, id, hasModifiers and modifierId, then calls getArray again on that same
 * element for its bonuses.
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
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;

public final class FoundTerrainsParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		FoundTerrainsEntity entity = new FoundTerrainsEntity();
		entity.terrains = getArray(json, "terrains",
				new JsonHelper.ElementParser<FoundTerrainsEntity.TerrainsItem>() {

					@Override
					public FoundTerrainsEntity.TerrainsItem parseElement(JsonElement e) {
						JsonObject json = e.getAsJsonObject();
						FoundTerrainsEntity.TerrainsItem entity = new FoundTerrainsEntity.TerrainsItem();
						entity.name = getString(json, "name");
						entity.id = getInt(json, "id");
						entity.hasModifiers = getBoolean(json, "hasModifiers");
						entity.modifierId = getInt(json, "modifierId");
						// The inner parser's json and entity shadow the outer parser's, which in
						// turn shadow the method's, so each level reads only its own element.
						// Every element at both levels must be a JSON object, or getAsJsonObject
						// throws IllegalStateException.
						entity.bonuses = getArray(json, "bonuses",
								new JsonHelper.ElementParser<FoundTerrainsEntity.TerrainsItem.BonusesItem>() {

									@Override
									public FoundTerrainsEntity.TerrainsItem.BonusesItem parseElement(JsonElement e) {
										JsonObject json = e.getAsJsonObject();
										FoundTerrainsEntity.TerrainsItem.BonusesItem entity = new FoundTerrainsEntity.TerrainsItem.BonusesItem();
										entity.text = getString(json, "text");
										entity.value = getString(json, "value");
										entity.isContributing = getBoolean(
												json, "isContributing");
										return entity;
									}
								});
						return entity;
					}
				});
		return entity;
	}
}
