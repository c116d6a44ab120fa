/*
 * Copies the five flat fields of a holding that is still under construction into a new entity:
 * distance, info text, remaining time and its x/y position. There are no nested objects or arrays.
 */
package org.pelrirel.android.v6.f.ac.personal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;

public final class UnderConstructionParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                         JsonDeserializationContext context) {
        UnderConstructionEntity entity = new UnderConstructionEntity();
        entity.distance = getInt(json, "distance");
        entity.info = getString(json, "info");
        // timeLeft is stored as the int read from JSON, with no unit conversion here.
        entity.timeLeft = getInt(json, "timeLeft");
        entity.y = getInt(json, "y");
        entity.x = getInt(json, "x");
        return entity;
    }
}
