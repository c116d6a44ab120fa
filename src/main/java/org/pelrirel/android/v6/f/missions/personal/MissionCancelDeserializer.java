/*
 * Builds a MissionCancelEntity from a JSON object by reading one field, timeLeft, through the
 * getInt helper that EntityParser provides.
 */
package org.pelrirel.android.v6.f.missions.personal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;

public final class MissionCancelDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
            JsonDeserializationContext context) {
        MissionCancelEntity entity = new MissionCancelEntity();

        // timeLeft is read as an int here, while the details deserializer reads a field with the
        // same name as a string.
        entity.timeLeft = getInt(json, "timeLeft");

        return entity;
    }
}
