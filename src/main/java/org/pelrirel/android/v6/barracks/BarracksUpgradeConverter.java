/*
 * Builds a BarracksUpgradeEntity from one JSON object by copying values three levels deep: the
 * barracks' resource totals and type, then groups, each holding units, each holding the source
 * units it is made from. createEntity hands getArray one anonymous ElementParser per level, so
 * control moves from groups to units to source units and back as each level returns its item.
 * Nothing is shared between levels except the JSON being read, and every call returns a fresh
 * entity.
 */
package org.pelrirel.android.v6.barracks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;

public final class BarracksUpgradeConverter extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonData, Type executionType, JsonDeserializationContext context) {
        BarracksUpgradeEntity entity = new BarracksUpgradeEntity();

        JsonObject availableResources = getObject(jsonData, "availableResources");
        // The sub-object is created only when getObject yields one, so callers see null instead of
        // an object of defaults; the if below keeps the field writes off that null.
        entity.availableResources = availableResources == null ? null : new BarracksUpgradeEntity.AvailableResources();
        if (availableResources != null) {
            // Wood, iron and gold are read as longs, but population below is read as an int.
            entity.availableResources.wood = getLong(availableResources, "wood");
            entity.availableResources.iron = getLong(availableResources, "iron");
            entity.availableResources.gold = getLong(availableResources, "gold");
            entity.availableResources.population = getInt(availableResources, "population");
        }
        entity.barrackType = getInt(jsonData, "barrackType");
        // Each group element must be a JSON object, because Gson's getAsJsonObject throws
        // IllegalStateException for a primitive, array or JsonNull element.
        entity.groups = getArray(jsonData, "groups", new JsonHelper.ElementParser<BarracksUpgradeEntity.GroupsItem>() {
            @Override
            public BarracksUpgradeEntity.GroupsItem parseElement(JsonElement jsonElement) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                BarracksUpgradeEntity.GroupsItem item = new BarracksUpgradeEntity.GroupsItem();
                item.maxTrainings = getInt(jsonObject, "maxTrainings");
                item.availableTrainings = getInt(jsonObject, "availableTrainings");
                item.unitsPerTraining = getInt(jsonObject, "unitsPerTraining");
                item.maxUnits = getInt(jsonObject, "maxUnits");
                item.availableUnits = getInt(jsonObject, "availableUnits");
                // Units are parsed per group by a nested parser whose jsonElement, jsonObject and
                // item shadow the group-level names, so the calls inside read the unit object and
                // fill the unit item.
                item.units = getArray(jsonObject, "units", new JsonHelper.ElementParser<BarracksUpgradeEntity.GroupsItem.UnitsItem>() {
                    @Override
                    public BarracksUpgradeEntity.GroupsItem.UnitsItem parseElement(JsonElement jsonElement) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        BarracksUpgradeEntity.GroupsItem.UnitsItem item = new BarracksUpgradeEntity.GroupsItem.UnitsItem();
                        item.id = getString(jsonObject, "id");
                        item.attack = getInt(jsonObject, "attack");
                        item.hitPoints = getInt(jsonObject, "hitPoints");
                        item.speed = getDouble(jsonObject, "speed");
                        item.carryingCapacity = getInt(jsonObject, "carryingCapacity");
                        item.pillageStrength = getDouble(jsonObject, "pillageStrength");
                        item.canUpgrade = getBoolean(jsonObject, "canUpgrade");
                        item.isSufficientResources = getBoolean(jsonObject, "isSufficientResources");
                        // This list uses JsonHelper's shared integerParser instead of an anonymous
                        // parser, so each element becomes a single integer rather than an object.
                        item.insufficientResourceTypes = getArray(jsonObject, "insufficientResourceTypes", JsonHelper.ElementParser.integerParser);
                        item.maxToUpgrade = getInt(jsonObject, "maxToUpgrade");
                        item.maxFromProvince = getInt(jsonObject, "maxFromProvince");
                        // trainingTimePerGroup is the only value at this level read as a float;
                        // speed, pillageStrength and upkeep are read as doubles.
                        item.trainingTimePerGroup = getFloat(jsonObject, "trainingTimePerGroup");
                        item.name = getString(jsonObject, "name");
                        item.description = getString(jsonObject, "description");
                        item.upkeep = getDouble(jsonObject, "upkeep");
                        // Source units are the third level. Unlike a unit, a source unit carries
                        // its own wood and iron amounts and a maxAvailable count, and has no
                        // upgrade or resource-sufficiency flags.
                        item.sourceUnits = getArray(jsonObject, "sourceUnits", new JsonHelper.ElementParser<BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem>() {
                            @Override
                            public BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem parseElement(JsonElement jsonElement) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem item = new BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem();
                                item.id = getString(jsonObject, "id");
                                item.attack = getInt(jsonObject, "attack");
                                item.hitPoints = getInt(jsonObject, "hitPoints");
                                item.speed = getDouble(jsonObject, "speed");
                                item.carryingCapacity = getInt(jsonObject, "carryingCapacity");
                                item.upkeep = getDouble(jsonObject, "upkeep");
                                item.pillageStrength = getDouble(jsonObject, "pillageStrength");
                                item.name = getString(jsonObject, "name");
                                item.description = getString(jsonObject, "description");
                                // These wood and iron amounts are ints, unlike the long totals in
                                // availableResources at the top.
                                item.wood = getInt(jsonObject, "wood");
                                item.iron = getInt(jsonObject, "iron");
                                item.maxAvailable = getInt(jsonObject, "maxAvailable");
                                return item;
                            }
                        });
                        return item;
                    }
                });
                return item;
            }
        });
        // The entity is returned as the helpers filled it; no field is checked, defaulted or
        // derived here.
        return entity;
    }
}
