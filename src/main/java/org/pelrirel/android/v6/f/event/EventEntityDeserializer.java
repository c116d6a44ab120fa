/*
 * Builds an EventEntity from a JSON object for the Gson pipeline driven by EntityParser: it copies
 * serverDate and turns each element of the availableEvents array into an Event holding a name and
 * two integer codes.
 */
package org.pelrirel.android.v6.f.event;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;

public final class EventEntityDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(final JsonObject json, Type type,
			final JsonDeserializationContext context) {
		EventEntity model = new EventEntity();
		model.serverDate = getString(json, "serverDate");
		model.availableEvents = getArray(json, "availableEvents",
				new JsonHelper.ElementParser<EventEntity.Event>() {
					@Override
					public EventEntity.Event parseElement(JsonElement element) {
						JsonObject object = null;
						EventEntity.Event eventsItem = null;
						// Elements that are not JSON objects, including JSON null, are not parsed
						// and the callback returns null for them; what getArray then does with
						// that null is left to the helper.
						if (element != null && element instanceof JsonObject) {
							object = element.getAsJsonObject();
							eventsItem = new EventEntity.Event();
							eventsItem.name = getString(object, "name");
							eventsItem.type = getInt(object, "type");
							eventsItem.subType = getInt(object, "subType");
						}
						return eventsItem;
					}
				});
		return model;
	}
}
