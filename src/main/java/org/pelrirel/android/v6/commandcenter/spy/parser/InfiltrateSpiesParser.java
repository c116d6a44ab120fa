/*
 * Reads the single isSuccessfull flag of an infiltration response into a new
 * InfiltrateSpiesEntity. The key string must match the payload's spelling exactly.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;

public final class InfiltrateSpiesParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT,
            JsonDeserializationContext context) {
        InfiltrateSpiesEntity entity = new InfiltrateSpiesEntity();
        entity.isSuccessfull = getBoolean(json, "isSuccessfull");
        return entity;
    }
}
