/*
 * Turns the reply JSON into a MoveArmyCurrentMoveEntity. The units array is deserialized through
 * the Gson context, and the alliance-holding flag is read as a boolean.
 */
package org.pelrirel.android.v6.gson.commandcenter.movearmy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentMoveEntity;

/**
 * Reads the units left in the current holding after a move.
 */
public class MoveArmyCurrentMoveParser extends EntityParser<MoveArmyCurrentMoveEntity> {

    @Override
    protected MoveArmyCurrentMoveEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        MoveArmyCurrentMoveEntity entity = new MoveArmyCurrentMoveEntity();
        // The array class goes in with the context, so the elements are built as UnitsItem
        // objects.
        entity.units = getArrayOfType(json, "units", MoveArmyCurrentMoveEntity.UnitsItem[].class, context);
        entity.isInAllianceHolding = getBoolean(json, "isInAllianceHolding");
        return entity;
    }
}
