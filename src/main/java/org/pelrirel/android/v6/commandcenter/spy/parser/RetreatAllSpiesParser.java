/*
 * Maps a recall-all-spies response to a RetreatAllSpiesEntity holding only a success flag. The key
 * read here is success, not the isSuccessfull key used by the infiltration and mass-espionage
 * parsers.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;

public final class RetreatAllSpiesParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT,
            JsonDeserializationContext context) {
        RetreatAllSpiesEntity entity = new RetreatAllSpiesEntity();
        entity.success = getBoolean(json, "success");
        return entity;
    }
}
