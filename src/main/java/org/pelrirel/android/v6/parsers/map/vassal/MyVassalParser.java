/*
 * Copies the id, name, distance, points and x/y coordinates of one JSON object into a new
 * MyVassalEntity using the inherited int and string helpers. Unlike the ally and enemy forms, it
 * reads no user, alliance or permission fields.
 */
package org.pelrirel.android.v6.parsers.map.vassal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.MyVassalEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class MyVassalParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext gson) {
        MyVassalEntity myVassalEntity = new MyVassalEntity();
        myVassalEntity.id = getInt(obj, "id");
        myVassalEntity.name = getString(obj, "name");
        myVassalEntity.distance = getInt(obj, "distance");
        myVassalEntity.points = getInt(obj, "points");
        myVassalEntity.x = getInt(obj, "x");
        myVassalEntity.y = getInt(obj, "y");
        return myVassalEntity;
    }
}
