/*
 * Reduces the password-registration response to a LoginRegistrationPassEntity holding only the
 * top-level "isValid" flag; every other key in the object is ignored, and the type and context
 * arguments are unused.
 */
package org.pelrirel.android.v6.f.login2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;

public final class LoginRegistrationPassDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext context) {
		LoginRegistrationPassEntity entity = new LoginRegistrationPassEntity();
		entity.isValid = getBoolean(obj, "isValid");
		return entity;
	}
}
