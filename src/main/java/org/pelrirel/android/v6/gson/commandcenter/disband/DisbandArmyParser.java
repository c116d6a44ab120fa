/*
 * Reads the army that can be disbanded into a DisbandArmyEntity; the single "army" key is the only
 * field this parser sets.
 */
package org.pelrirel.android.v6.gson.commandcenter.disband;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;

/**
 * Reads the units that can be disbanded.
 */
public class DisbandArmyParser extends EntityParser<DisbandArmyEntity> {

    @Override
    protected DisbandArmyEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        DisbandArmyEntity entity = new DisbandArmyEntity();
        // Each array entry becomes an ArmyItem through the Gson context, which reads the whole
        // entry object.
        entity.army = getArrayOfType(json, "army", DisbandArmyEntity.ArmyItem[].class, context);
        return entity;
    }
}
