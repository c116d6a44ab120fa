/*
 * Builds a MessagesSystemUnsuccessfulDynastyEspionageEntity from a flat JSON object, copying a
 * user name, a user id and an error message in one pass with no nesting, lists or derived values.
 */
package org.pelrirel.android.v6.messageparsers.system;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;

public final class MessagesSystemUnsuccessfulDynastyEspionageParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		MessagesSystemUnsuccessfulDynastyEspionageEntity entity = new MessagesSystemUnsuccessfulDynastyEspionageEntity();
		entity.userName = getString(json, "userName");
		entity.userId = getInt(json, "userId");
		entity.errorMessage = getString(json, "errorMessage");
		return entity;
	}
}
