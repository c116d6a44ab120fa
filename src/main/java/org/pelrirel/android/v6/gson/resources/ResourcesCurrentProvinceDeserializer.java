/*
 * Builds a ResourcesCurrentProvinceEntity from one JSON object. Holding number and type, the riot
 * flag, idle and homeless population counts and gold income come from top-level keys, and the
 * nested "resources" object is split into wood, iron and stone. getPrimitive does the per-resource
 * work so all three share one field mapping, and createEntity calls it once for each key.
 */
package org.pelrirel.android.v6.gson.resources;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesCurrentProvinceEntity;

/**
 * Parser for the {@link ResourcesCurrentProvinceEntity} class.
 */
public final class ResourcesCurrentProvinceDeserializer extends EntityParser {

    // Parses the resource object under the given key, or returns null if it is absent.
    private static ResourcesCurrentProvinceEntity.Resources.Resource getPrimitive(JsonObject json, String str) {
        // When getObject yields null the helper returns before allocating anything, so the caller
        // stores null for that resource rather than a Resource filled with default values.
        JsonObject object = getObject(json, str);
        if (object == null) {
            return null;
        }
        ResourcesCurrentProvinceEntity.Resources.Resource resource = new ResourcesCurrentProvinceEntity.Resources.Resource();

        resource.level = getInt(object, "level");

        resource.workerCount = getInt(object, "workerCount");

        resource.capacity = getInt(object, "capacity");

        // incomePerWorker is read as a double while incomePerHour is an int, matching
        // goldIncomePerWorker and goldIncomePerHour on the entity.
        resource.incomePerWorker = getDouble(object, "incomePerWorker");

        resource.incomePerHour = getInt(object, "incomePerHour");

        resource.incomeModifier = getInt(object, "incomeModifier");

        return resource;
    }

    @Override
    public final BaseEntity createEntity(JsonObject rootJson, Type typeOfT, JsonDeserializationContext context) {
        ResourcesCurrentProvinceEntity entity = new ResourcesCurrentProvinceEntity();

        entity.holdingNumber = getInt(rootJson, "holdingNumber");

        entity.holdingType = getInt(rootJson, "holdingType");

        entity.isRiot = getBoolean(rootJson, "isRiot");

        entity.idlePopulationCount = getInt(rootJson, "idlePopulationCount");

        entity.homelessPopulationCount = getInt(rootJson, "homelessPopulationCount");

        entity.goldIncomePerWorker = getDouble(rootJson, "goldIncomePerWorker");

        entity.goldIncomePerHour = getInt(rootJson, "goldIncomePerHour");

        JsonObject resources = getObject(rootJson, "resources");
        ResourcesCurrentProvinceEntity.Resources resources2 = null;
        // Without a "resources" object, entity.resources stays null. With one, each of the three
        // resources is parsed independently and may be null on its own.
        if (resources != null) {
            resources2 = new ResourcesCurrentProvinceEntity.Resources();

            resources2.wood = getPrimitive(resources, "wood");
            resources2.iron = getPrimitive(resources, "iron");
            resources2.stone = getPrimitive(resources, "stone");
        }
        entity.resources = resources2;

        return entity;
    }
}
