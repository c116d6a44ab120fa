/*
 * Reads an Error's "code" and "message" as strings, so a numeric code such as 42 becomes "42".
 * Missing, null or non-primitive fields become null, and a non-object element makes
 * getAsJsonObject throw IllegalStateException.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class ErrorParser extends JsonHelper implements JsonDeserializer {

	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		org.pelrirel.android.v6.mvc.entity.Error error = new org.pelrirel.android.v6.mvc.entity.Error();
		JsonObject jsonObject = json.getAsJsonObject();
		error.code = getString(jsonObject, "code");
		error.message = getString(jsonObject, "message");
		return error;
	}
}
