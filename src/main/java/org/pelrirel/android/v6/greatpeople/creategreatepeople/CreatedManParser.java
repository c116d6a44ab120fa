/*
 * Turns a JSON object into a CreatedManEntity that holds the numeric personId and the success
 * flag, read with the getInt and getBoolean helpers inherited from EntityParser.
 */
package org.pelrirel.android.v6.greatpeople.creategreatepeople;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.CreatedManEntity;

public final class CreatedManParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		CreatedManEntity entity = new CreatedManEntity();
		// personId is read whatever the success flag says; the code never checks the two against
		// each other.
		entity.personId = getInt(json, "personId");
		entity.success = getBoolean(json, "success");
		return entity;
	}
}
