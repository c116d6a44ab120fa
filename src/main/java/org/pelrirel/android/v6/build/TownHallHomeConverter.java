/*
 * Copies a construction count and a province lock flag from the JSON object into a new
 * TownHallHomeEntity, with no nesting or computation; how absent keys are treated depends on the
 * inherited getInt and getBoolean helpers.
 */
package org.pelrirel.android.v6.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;

public final class TownHallHomeConverter extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonData, Type executionType, JsonDeserializationContext context) {
        TownHallHomeEntity entity = new TownHallHomeEntity();
        entity.constructionsNumber = getInt(jsonData, "constructionsNumber");
        entity.isProvinceLocked = getBoolean(jsonData, "isProvinceLocked");

        return entity;
    }
}
