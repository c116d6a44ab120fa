/*
 * Builds an alliance description entity from a JSON object by copying each named field into a new
 * AllianceDescriptionEntity through the getter helpers inherited from EntityParser. The method
 * holds no state between calls, so each call yields a separate entity that reflects only the JSON
 * it was given.
 */
package org.pelrirel.android.v6.alliance.description;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;

public final class AllianceDescriptionDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		
		// Fields are filled one key at a time, so the order of these assignments carries no
		// meaning and a new key can be added anywhere in the list.
		AllianceDescriptionEntity entity = new AllianceDescriptionEntity();
		entity.allianceId = getInt(json, "allianceId");
		entity.description = getString(json, "description");
		entity.avatarUrl = getString(json, "avatarUrl");
		entity.hasRights = getBoolean(json, "hasRights");
		entity.isAvatarBanned = getBoolean(json, "isAvatarBanned");
		entity.isDescriptionBanned = getBoolean(json, "isDescriptionBanned");
		entity.isAvatarReported = getBoolean(json, "isAvatarReported");
		entity.isDescriptionReported = getBoolean(json, "isDescriptionReported");
		entity.name = getString(json, "name");
		// Both point totals are read with getLong while allianceId uses getInt, so the entity
		// fields for points must stay long-typed to match.
		entity.points = getLong(json, "points");
		entity.militaryPoints = getLong(json, "militaryPoints");
		entity.isAllianceOpenForMembers = getBoolean(json, "isAllianceOpenForMembers");
		entity.canJoinAlliance = getBoolean(json, "canJoinAlliance");
		entity.canChangeAcceptanceState = getBoolean(json, "canChangeAcceptanceState");
		entity.hasAvatar = getBoolean(json, "hasAvatar");
		return entity;
	}
}
