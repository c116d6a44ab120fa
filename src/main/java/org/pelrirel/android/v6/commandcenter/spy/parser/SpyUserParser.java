/*
 * Gson deserializer that builds a SpyUser from id, name and points, returning null when it is
 * given no element.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;

public final class SpyUserParser extends JsonHelper implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The early return keeps a null element away from getAsJsonObject, where calling the
        // method on null would throw a NullPointerException.
        if (json == null) return null;
        JsonObject jsonObj = json.getAsJsonObject();
        SpyUser user = new SpyUser();
        user.id = getInt(jsonObj, "id");
        user.name = getString(jsonObj, "name");
        user.points = getInt(jsonObj, "points");
        return user;
    }
}
