/*
 * Builds a MoveArmyCurrentEntity from the reply with the same two fields as
 * MoveArmyCurrentMoveParser: the units array, deserialized through the Gson context, and the
 * alliance-holding flag.
 */
package org.pelrirel.android.v6.gson.commandcenter.movearmy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;

/**
 * Reads the units of the current holding that can be moved.
 */
public class MoveArmyCurrentParser extends EntityParser<MoveArmyCurrentEntity> {

    @Override
    protected MoveArmyCurrentEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        MoveArmyCurrentEntity entity = new MoveArmyCurrentEntity();
        // UnitsItem here is this entity's own nested type, not the one in
        // MoveArmyCurrentMoveEntity.
        entity.units = getArrayOfType(json, "units", MoveArmyCurrentEntity.UnitsItem[].class, context);
        entity.isInAllianceHolding = getBoolean(json, "isInAllianceHolding");
        return entity;
    }
}
