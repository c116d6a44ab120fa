/*
 * Copies a flat JSON object of building details (name, type, levels, description and two flags)
 * into a new BuildingInfoEntity, one helper call per field, with no nesting and no computed
 * values.
 */
package org.pelrirel.android.v6.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;

public final class BuildingInfoConverter extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonData, Type executionType, JsonDeserializationContext context) {
        BuildingInfoEntity entity = new BuildingInfoEntity();
        entity.name = getString(jsonData, "name");
        entity.typeId = getInt(jsonData, "typeId");
        entity.level = getInt(jsonData, "level");
        // level and maxLevel are read as separate ints, and nothing here checks that level is at
        // most maxLevel.
        entity.maxLevel = getInt(jsonData, "maxLevel");
        entity.description = getString(jsonData, "description");
        entity.isScience = getBoolean(jsonData, "isScience");
        entity.showLevels = getBoolean(jsonData, "showLevels");
        return entity;
    }
}
