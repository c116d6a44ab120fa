/*
 * Turns each entry of a missions JSON array into a SpyMission by handing it to the Gson
 * deserialization context captured at construction.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;

final class SpyMissionParser implements JsonHelper.ElementParser<SpyMission> {

    final JsonDeserializationContext context;

    SpyMissionParser(SendSpiesRallyPointDeserializer deserializer, JsonDeserializationContext context) {
        this.context = context;
    }

    @Override
    public final SpyMission parseElement(JsonElement element) {
        // A null element yields null without calling the context.
        if (element == null) {
			return null;
        }

    	return (SpyMission) context.deserialize(element, SpyMission.class);
    }
}
