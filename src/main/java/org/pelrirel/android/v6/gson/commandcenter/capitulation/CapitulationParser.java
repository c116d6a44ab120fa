/*
 * Maps the capitulation screen response onto a CapitulationEntity: three integer fields copied by
 * key and a players array deserialized through the Gson context.
 */
package org.pelrirel.android.v6.gson.commandcenter.capitulation;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationEntity;

/**
 * Reads the capitulation screen: the two durations, the diamonds and the players one may
 * capitulate to.
 */
public class CapitulationParser extends EntityParser<CapitulationEntity> {

    @Override
    protected CapitulationEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        CapitulationEntity entity = new CapitulationEntity();
        entity.hoursCantCapitulate = getInt(json, "hoursCantCapitulate");
        entity.hoursCapitulationLasts = getInt(json, "hoursCapitulationLasts");
        entity.availableDiamonds = getInt(json, "availableDiamonds");
        // PlayersItem[].class gives the element type, so each player object is built by Gson as a
        // whole rather than read field by field here.
        entity.players = getArrayOfType(json, "players", CapitulationEntity.PlayersItem[].class, context);
        return entity;
    }
}
