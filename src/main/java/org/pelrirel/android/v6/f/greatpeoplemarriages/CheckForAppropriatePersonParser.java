/*
 * Reads the single boolean hasAppropriateMember from the top-level JSON object into a new
 * CheckForAppropriatePersonEntity. createEntity uses neither the type nor the context argument.
 */
package org.pelrirel.android.v6.f.greatpeoplemarriages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.CheckForAppropriatePersonEntity;

public final class CheckForAppropriatePersonParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		CheckForAppropriatePersonEntity checkForAppropriatePersonEntity = new CheckForAppropriatePersonEntity();
		// The key is read from the response root, not from any nested object.
		checkForAppropriatePersonEntity.hasAppropriateMember = getBoolean(object, "hasAppropriateMember");
		return checkForAppropriatePersonEntity;
	}
}
