/*
 * Reads the alliance details shown when setting a diplomatic standing into a SetStandingEntity,
 * copying each flat key with the inherited getters and reading no nested objects or arrays.
 */
package org.pelrirel.android.v6.alliance.diplomacy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;

public final class SetStandingDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		SetStandingEntity entity = new SetStandingEntity();
		entity.id = getInt(json, "id");
		entity.name = getString(json, "name");
		entity.avatar = getString(json, "avatar");
		entity.members = getInt(json, "members");
		entity.points = getInt(json, "points");
		entity.militaryPoints = getInt(json, "militaryPoints");
		// The relation type is kept as a raw int code and is not mapped to any named value here.
		entity.currentDiplomaticRelationType = getInt(json,
				"currentDiplomaticRelationType");
		entity.confirmMessage = getString(json, "confirmMessage");
		return entity;
	}
}
