/*
 * Turns a JSON object into an AvailablePositionsEntity whose availablePositions list is built from
 * the "availablePositions" array, one item per element holding that element's name and id. The
 * per-element conversion is an anonymous ElementParser that getArray calls back, so the layout of
 * each item is set entirely in parseElement.
 */
package org.pelrirel.android.v6.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;

/**
 * Parses the positions available to alliance members.
 */
public final class AvailablePositionsDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AvailablePositionsEntity entity = new AvailablePositionsEntity();
        entity.availablePositions =
                getArray(json, "availablePositions", new JsonHelper.ElementParser<AvailablePositionsEntity.AvailablePositionsItem>() {
                    @Override
                    public AvailablePositionsEntity.AvailablePositionsItem parseElement(JsonElement jsonElement) {
                        AvailablePositionsEntity.AvailablePositionsItem mem = new AvailablePositionsEntity.AvailablePositionsItem();
                        // getAsJsonObject throws IllegalStateException if an array element is not
                        // a JSON object, so one malformed element aborts the whole parse.
                        JsonObject dataObj = jsonElement.getAsJsonObject();
                        mem.name = getString(dataObj, "name");
                        mem.id = getInt(dataObj, "id");

                        return mem;
                    }
                });
        return entity;
    }
}
