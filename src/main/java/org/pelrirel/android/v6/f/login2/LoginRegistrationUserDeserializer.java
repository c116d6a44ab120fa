/*
 * Maps the user-registration response to a LoginRegistrationUserEntity carrying two top-level
 * flags, "isUsed" and "success", each read with getBoolean. Nothing here relates one to the other,
 * so callers see both exactly as sent.
 */
package org.pelrirel.android.v6.f.login2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;

public final class LoginRegistrationUserDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext context) {
		LoginRegistrationUserEntity entity = new LoginRegistrationUserEntity();
		entity.isUsed = getBoolean(obj, "isUsed");
		entity.success = getBoolean(obj, "success");
		return entity;
	}
}
