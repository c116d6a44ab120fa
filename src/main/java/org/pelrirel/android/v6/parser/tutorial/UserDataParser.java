/*
 * Turns one JSON object into a UserData with integer id, x and y and string username and distance,
 * all read through the inherited getters. UserTutorialStepParser reaches it by passing the step's
 * user element to context.deserialize with UserData.class.
 */
package org.pelrirel.android.v6.parser.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;
import org.pelrirel.android.v6.gson.JsonHelper;

public final class UserDataParser extends JsonHelper implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        UserData data = new UserData();
        JsonObject object = json.getAsJsonObject();
        data.id = getInt(object, "id");
        data.username = getString(object, "username");
        data.distance = getString(object, "distance");
        data.x = getInt(object, "x");
        data.y = getInt(object, "y");
        return data;
    }
}
