/*
 * Builds a LoginLanguageEntity from a response object by reading its "languages" array. The
 * anonymous ElementParser turns each array element into one LanguagesItem, and getArray collects
 * the results into entity.languages.
 */
package org.pelrirel.android.v6.f.login2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;

public final class LoginLanguageDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext context) {
		LoginLanguageEntity entity = new LoginLanguageEntity();
		entity.languages = getArray(obj, "languages", new ElementParser<LoginLanguageEntity.LanguagesItem>() {
			@Override
			public LoginLanguageEntity.LanguagesItem parseElement(JsonElement element) {
				// getAsJsonObject throws if an array entry is not a JSON object, so one malformed
				// entry fails the whole parse instead of being skipped.
				JsonObject languageObj = element.getAsJsonObject();
				LoginLanguageEntity.LanguagesItem item = new LoginLanguageEntity.LanguagesItem();
				item.language = getString(languageObj, "language");
				item.code = getString(languageObj, "code");
				item.isSelected = getBoolean(languageObj, "isSelected");
				return item;
			}
		});
		return entity;
	}
}
