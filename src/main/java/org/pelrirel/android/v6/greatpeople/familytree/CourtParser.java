/*
 * Builds a CourtEntity from the userName string and a courtMembers array. Each array element
 * becomes a CourtMembersItem with id, name, image path and boolean status flags: baby, heir, on
 * mission, exiled, and four pending skill or training flags for governor and general.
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
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;

public final class CourtParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		CourtEntity entity = new CourtEntity();
		entity.userName = getString(json, "userName");
		entity.courtMembers = getArray(json, "courtMembers",
				new JsonHelper.ElementParser<CourtEntity.CourtMembersItem>() {
					@Override
					public CourtEntity.CourtMembersItem parseElement(JsonElement jsonElement) {
						// This inner json hides the outer method parameter, so every getter in
						// this block reads from the member element and not from the top-level
						// response.
						JsonObject json = jsonElement.getAsJsonObject();
						CourtEntity.CourtMembersItem item = new CourtEntity.CourtMembersItem();
						item.id = getInt(json, "id");
						item.name = getString(json, "name");
						// The JSON key is "img" while the field is imgPath; renaming one without
						// the other leaves the image path unset.
						item.imgPath = getString(json, "img");
						item.isBaby = getBoolean(json, "isBaby");
						item.isHeir = getBoolean(json, "isHeir");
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
