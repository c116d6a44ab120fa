/*
 * Turns the capitulation history response into a CapitulationHistoryEntity with two arrays, one
 * per list, each deserialized through the Gson context into its own item class.
 */
package org.pelrirel.android.v6.gson.commandcenter.capitulation;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationHistoryEntity;

/**
 * Reads both capitulation lists: those who capitulated to the player and the player's own.
 */
public class CapitulationHistoryParser extends EntityParser<CapitulationHistoryEntity> {

    @Override
    protected CapitulationHistoryEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        CapitulationHistoryEntity entity = new CapitulationHistoryEntity();
        // The array class passed in sets the element type, so the two lists are read by key
        // independently and into distinct item types.
        entity.capitulatedToMe = getArrayOfType(json, "capitulatedToMe",
                CapitulationHistoryEntity.CapitulatedToMeItem[].class, context);
        entity.myCapitulations = getArrayOfType(json, "myCapitulations",
                CapitulationHistoryEntity.MyCapitulationsItem[].class, context);
        return entity;
    }
}
