/*
 * Copies three top-level keys of the email-registration response into a
 * LoginRegistrationEmailEntity: the "isValid" flag and the "termsOfUse" and "privacyPolicy"
 * strings. Each is read on its own through the inherited EntityParser getters, with no check that
 * they agree.
 */
package org.pelrirel.android.v6.f.login2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;

public final class LoginRegistrationEmailDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext context) {
		LoginRegistrationEmailEntity entity = new LoginRegistrationEmailEntity();
		entity.isValid = getBoolean(obj, "isValid");
		entity.termsOfUse = getString(obj, "termsOfUse");
		entity.privacyPolicy = getString(obj, "privacyPolicy");
		return entity;
	}
}
