/*
 * Reads only the success flag of a create-alliance response into a new CreateAllianceEntity; other
 * keys are ignored and the type and context arguments are not used.
 */
package org.pelrirel.android.v6.alliance.createalliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;

public final class CreateAllianceParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        CreateAllianceEntity entity = new CreateAllianceEntity();
        entity.success = getBoolean(jsonObject, "success");
        return entity;
    }
}
