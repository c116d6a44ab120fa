/*
 * Turns a JSON object into an AllianceDescriptionEditEntity that carries only the description
 * text, read from the "description" key.
 */
package org.pelrirel.android.v6.alliance.description;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;

public final class AllianceDescriptionEditDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		
		AllianceDescriptionEditEntity entity = new AllianceDescriptionEditEntity();
		
		// Only this one key is read, and any other keys in the JSON are ignored.
		entity.description = getString(json, "description");
		
		return entity;
	}
}
