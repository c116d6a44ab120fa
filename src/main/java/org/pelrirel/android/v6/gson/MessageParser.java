/*
 * Builds a Message from an object's "id" and "text" strings and its numeric "type"; missing fields
 * give null or 0. A non-object element makes getAsJsonObject throw IllegalStateException.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.Message;

public final class MessageParser extends JsonHelper implements JsonDeserializer {

	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		Message message = new Message();
		JsonObject jsonObject = json.getAsJsonObject();
		message.id = getString(jsonObject, "id");
		// A "type" sent as a numeric string such as "2" still reads as 2, but a non-numeric string
		// throws NumberFormatException.
		message.type = getInt(jsonObject, "type");
		message.text = getString(jsonObject, "text");
		return message;
	}
}
