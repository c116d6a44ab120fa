/*
 * Builds a RelativesEntity from userName and a relatives array, mapping each element to a
 * RelativesItem with id, name, image path and status flags. Unlike the other flags, isAlive has
 * its own default and is read only when its key is present.
 */
package org.pelrirel.android.v6.greatpeople.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;

public final class RelativesParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		RelativesEntity entity = new RelativesEntity();
		entity.userName = getString(json, "userName");
		entity.relatives = getArray(json, "relatives",
				new JsonHelper.ElementParser<RelativesEntity.RelativesItem>() {

					@Override
					public RelativesEntity.RelativesItem parseElement(JsonElement jsonElement) {
						// This inner json hides the method parameter, so the getters below read
						// each relative element.
						JsonObject json = jsonElement.getAsJsonObject();
						RelativesEntity.RelativesItem item = new RelativesEntity.RelativesItem();
						item.id = getInt(json, "id");
						item.name = getString(json, "name");
						item.imgPath = getString(json, "img");
						item.isBaby = getBoolean(json, "isBaby");
						item.isHeir = getBoolean(json, "isHeir");
						// a missing "isAlive" flag means the relative is alive
						if (json.has("isAlive"))
							item.isAlive = getBoolean(json, "isAlive");
						else
							item.isAlive = true;
						// json.has checks only whether the key is present, so an explicit JSON
						// null for isAlive still goes to getBoolean. The flags from here on have
						// no presence check, so for a missing key they take whatever getBoolean
						// returns.
						item.isOnMission = getBoolean(json, "isOnMission");
						item.hasPendingGovernorSkills = getBoolean(json, "hasPendingGovernorSkills");
						item.hasPendingGeneralSkills = getBoolean(json, "hasPendingGeneralSkills");
						item.hasPendingGovernorTraining = getBoolean(json, "hasPendingGovernorTraining");
						item.hasPendingGeneralTraining = getBoolean(json, "hasPendingGeneralTraining");
						item.isExiled = getBoolean(json, "isExiled");
						return item;
					}
				}
		);
		return entity;
	}
}
