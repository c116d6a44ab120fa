/*
 * A Gson deserializer that turns one relic-info JSON object into a RelicInfo. It reads five string
 * fields plus a levels map whose values are all kept as strings. A null element yields null
 * instead of an empty RelicInfo.
 */
package org.pelrirel.android.v6.f.crafting;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;

public final class RelicInfoParser extends JsonHelper implements JsonDeserializer {
	@Override
	public final Object deserialize(JsonElement json, Type type, final JsonDeserializationContext ctx)
			throws JsonParseException {
		RelicInfo relicInfo;
		if (json != null) {
			JsonObject m = json.getAsJsonObject();
			relicInfo = new RelicInfo();
			relicInfo.url = getString(m, "url");
			relicInfo.name = getString(m, "name");
			relicInfo.drop = getString(m, "drop");
			relicInfo.description = getString(m, "description");
			relicInfo.longDescription = getString(m, "longDescription");
			// The inherited parseMap builds the map, and each value is converted with getAsString.
			// A numeric level value such as 5 therefore arrives as "5".
			relicInfo.levels = parseMap(m.get("levels"), new ElementParser() {
				@Override
				public Serializable parseElement(JsonElement element) {
					return element == null ? null : element.getAsString();
				}
			});
		} else {
			relicInfo = null;
		}
		return relicInfo;
	}
}
