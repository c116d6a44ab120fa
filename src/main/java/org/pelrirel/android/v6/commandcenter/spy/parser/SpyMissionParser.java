/*
 * Gson deserializer that turns a mission JSON object into a SpyMission, returning null for a null
 * element. missionId and id are read from two separate keys into two separate fields.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;

public final class SpyMissionParser extends JsonHelper implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json != null) {
            JsonObject jsonObj = json.getAsJsonObject();
            SpyMission spyMission = new SpyMission();
            spyMission.missionId = getInt(jsonObj, "missionId");
            spyMission.id = getInt(jsonObj, "id");
            spyMission.name = getString(jsonObj, "name");
            spyMission.spyCount = getInt(jsonObj, "spyCount");
            spyMission.spyState = getInt(jsonObj, "spyState");
            // travelTime is read as a long and passed through setTravelTime rather than written to
            // a field, so any work the setter does applies to parsed missions too.
            spyMission.setTravelTime(getLong(jsonObj, "travelTime"));
            spyMission.posX = getInt(jsonObj, "posX");
            spyMission.posY = getInt(jsonObj, "posY");
            return spyMission;
        }
        return null;
    }
}
