/*
 * Maps a single-holding recall response to a RetreatSpiesEntity with three ints: the holding id,
 * how many spies are returning, and the returningIn value. All three are read directly from the
 * top-level object with no nesting.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;

public final class RetreatSpiesParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT,
            JsonDeserializationContext context) {
        RetreatSpiesEntity entity = new RetreatSpiesEntity();
        entity.holdingId = getInt(json, "holdingId");
        entity.returningSpies = getInt(json, "returningSpies");
        entity.returningIn = getInt(json, "returningIn");
        return entity;
    }
}
