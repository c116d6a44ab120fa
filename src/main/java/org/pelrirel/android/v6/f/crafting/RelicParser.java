/*
 * A Gson deserializer that builds a Relic from one JSON object. Type, level, count and the scrap
 * fields are read as ints, bonus as a float and craftCost as a long. A null input returns null.
 */
package org.pelrirel.android.v6.f.crafting;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;

public final class RelicParser extends JsonHelper implements JsonDeserializer {
	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		Relic relic;
		if (json != null) {
			JsonObject m = json.getAsJsonObject();
			relic = new Relic();
			relic.type = getInt(m, "type");
			relic.level = getInt(m, "level");
			relic.count = getInt(m, "count");
			// bonus keeps its fraction as a float. craftCost is the only long here, matching the
			// long resource amounts the crafting entities hold.
			relic.bonus = getFloat(m, "bonus");
			relic.craftCost = getLong(m, "craftCost");
			relic.scrapAmount = getInt(m, "scrapAmount");
			relic.scrapCost = getInt(m, "scrapCost");
		} else {
			relic = null;
		}
		return relic;
	}
}
