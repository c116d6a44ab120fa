/*
 * Maps the top-level isSuccessfullySent boolean of a JSON object onto a new MarryAbroadEntity, one
 * for each call. The type and context arguments go unused, and the entity is returned without
 * further checks.
 */
package org.pelrirel.android.v6.f.greatpeoplemarriages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarryAbroadEntity;

public final class MarryAbroadParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		MarryAbroadEntity marryAbroadEntity = new MarryAbroadEntity();
		marryAbroadEntity.isSuccessfullySent = getBoolean(object, "isSuccessfullySent");
		return marryAbroadEntity;
	}
}
