/*
 * Extracts the "hoisatep" string from the "data" object of a response into a HoiEntity,
 * implementing JsonDeserializer directly instead of going through EntityParser. It returns null
 * unless both the "data" object and that string are present.
 */
package org.pelrirel.android.v6.f.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.map.HoiEntity;

public final class HoiDeserializer extends JsonHelper implements JsonDeserializer {
	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject obj = json.getAsJsonObject();
		JsonObject dataObj = obj.getAsJsonObject("data");
		if (dataObj != null) {
			String hoisatep = getString(dataObj, "hoisatep");
			if (hoisatep != null) {
				HoiEntity entity = new HoiEntity();
				entity.hoisatep = hoisatep;
				return entity;
			}
		}
		// The caller of this deserializer gets null when either piece is missing.
		return null;
	}
}
