/*
 * Builds a PalaceHomeEntity from one JSON object by copying two boolean flags, inTutorial and
 * isArchiveAvailable, with the getBoolean helper inherited from EntityParser.
 */
package org.pelrirel.android.v6.greatpeople;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;

public final class PalaceHomeParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		// A new entity is created on each call, so parsed responses share no state.
		PalaceHomeEntity entity = new PalaceHomeEntity();
		entity.inTutorial = getBoolean(json, "inTutorial");
		entity.isArchiveAvailable = getBoolean(json, "isArchiveAvailable");
		return entity;
	}
}
