/*
 * Builds a MoveArmyArmiesEntity from the nested "units" object, wrapping the field and garrison
 * arrays each in its own holder object instead of storing the arrays directly.
 */
package org.pelrirel.android.v6.gson.commandcenter.movearmy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;

/**
 * Reads the field and garrison units under "units"; each list is wrapped in its own holder.
 */
public class MoveArmyArmiesParser extends EntityParser<MoveArmyArmiesEntity> {

    @Override
    protected MoveArmyArmiesEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        MoveArmyArmiesEntity entity = new MoveArmyArmiesEntity();
        JsonObject unitsJson = getObject(json, "units");
        // Without a units object, entity.units is left unassigned and neither holder is created.
        if (unitsJson != null) {
            MoveArmyArmiesEntity.Units units = new MoveArmyArmiesEntity.Units();
            // Each holder is created before its array is assigned into it, so units.field and
            // units.garrison are both set whenever units is.
            units.field = new MoveArmyArmiesEntity.FieldItems();
            units.field.fieldItem = getArrayOfType(unitsJson, "field", MoveArmyArmiesEntity.FieldItem[].class, context);
            units.garrison = new MoveArmyArmiesEntity.GarrisonItems();
            units.garrison.garrisonItem = getArrayOfType(unitsJson, "garrison",
                    MoveArmyArmiesEntity.GarrisonItem[].class, context);
            entity.units = units;
        }
        return entity;
    }
}
