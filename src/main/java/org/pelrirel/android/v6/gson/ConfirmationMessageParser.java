/*
 * Builds a ConfirmationMessageEntity holding only the "confirmMessage" string from the response's
 * "data" object; parseResponse adds the shared envelope fields. Because this class extends the raw
 * EntityParser, a response without "data" yields an instance of the requested type.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;

public final class ConfirmationMessageParser extends EntityParser {
	@Override
	protected final BaseEntity createEntity(JsonObject json,
											Type typeOfT, JsonDeserializationContext context) {
		ConfirmationMessageEntity confirmationMessageEntity = new ConfirmationMessageEntity();
		confirmationMessageEntity.confirmMessage = getString(json, "confirmMessage");
		return confirmationMessageEntity;
	}
}
