/*
 * Turns one JSON object into an NPCData by copying five integer fields, id, num, ownerId, x and y,
 * through the getInt helper inherited from JsonHelper. As a Gson JsonDeserializer it is reached
 * when step parsers pass a nested npc element to context.deserialize with NPCData.class.
 */
package org.pelrirel.android.v6.parser.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.gson.JsonHelper;

public final class NPCDataParser extends JsonHelper implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        NPCData data = new NPCData();
        JsonObject object = json.getAsJsonObject();
        data.id = getInt(object, "id");
        data.num = getInt(object, "num");
        data.ownerId = getInt(object, "ownerId");
        data.x = getInt(object, "x");
        data.y = getInt(object, "y");
        return data;
    }
}
