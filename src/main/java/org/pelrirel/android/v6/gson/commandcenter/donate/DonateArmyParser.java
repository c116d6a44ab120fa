/*
 * Fills a DonateArmyEntity with just the "armyOnField" array from the response, each element
 * deserialized by the Gson context into an ArmyOnFieldItem.
 */
package org.pelrirel.android.v6.gson.commandcenter.donate;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;

/**
 * Reads the field army that can be donated.
 */
public class DonateArmyParser extends EntityParser<DonateArmyEntity> {

    @Override
    protected DonateArmyEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        // Each call makes a new entity; only armyOnField is set here, so any other field keeps its
        // default.
        DonateArmyEntity entity = new DonateArmyEntity();
        entity.armyOnField = getArrayOfType(json, "armyOnField", DonateArmyEntity.ArmyOnFieldItem[].class, context);
        return entity;
    }
}
