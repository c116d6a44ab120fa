/*
 * Turns a JSON payload into an AggressorsEntity. The "aggressors" array is walked element by
 * element through an anonymous ElementParser that builds one AggressorsItem per entry, and then
 * the top-level "aggressorTime" is read. Each item also carries its own nested "victims" string
 * array, parsed with the shared stringParser.
 */
package org.pelrirel.android.v6.parser.commandcenter.aggressors;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;

public final class AggressorsDeserializer extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, final Type type,
			final JsonDeserializationContext context) {
		AggressorsEntity entity = new AggressorsEntity();

		entity.aggressors = getArray(jsonObject, "aggressors",
				new JsonHelper.ElementParser<AggressorsEntity.AggressorsItem>() {

					@Override
					public AggressorsEntity.AggressorsItem parseElement(JsonElement element) {
						AggressorsEntity.AggressorsItem item = new AggressorsEntity.AggressorsItem();
						// Gson's getAsJsonObject throws when the element is not a JSON object, so
						// every entry of the "aggressors" array must be an object.
						JsonObject object = element.getAsJsonObject();
						item.id = getInt(object, "id");
						item.name = getString(object, "name");
						item.alliance = getString(object, "alliance");
						item.points = getInt(object, "points");
						item.distance = getInt(object, "distance");
						// This inner getArray call runs on the item's own object, not on the
						// top-level payload, so "victims" is looked up per aggressor.
						item.victims = getArray(object, "victims",
								JsonHelper.ElementParser.stringParser);
						return item;
					}
				});

		entity.aggressorTime = getInt(jsonObject, "aggressorTime");

		return entity;
	}

}
