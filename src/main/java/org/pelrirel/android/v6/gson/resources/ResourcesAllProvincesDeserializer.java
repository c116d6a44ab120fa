/*
 * Converts a JSON object into a ResourcesAllProvincesEntity whose holdings list comes from the
 * "holdings" array. An anonymous ElementParser turns each array element into a HoldingsItem with
 * scalar fields plus a nested Resources object. Resources is built only when the element has a
 * "resources" object. Inside it, wood, iron and stone are each built only when their own
 * sub-object is present, and the same three integer fields are read for each.
 */
package org.pelrirel.android.v6.gson.resources;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;

/**
 * Parser for the {@link ResourcesAllProvincesEntity} class.
 */
public final class ResourcesAllProvincesDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject rootJson, Type typeOfT,
                                      JsonDeserializationContext context) {
        final ResourcesAllProvincesEntity entity = new ResourcesAllProvincesEntity();

        entity.holdings = getArray(rootJson, "holdings", new JsonHelper.ElementParser<ResourcesAllProvincesEntity.HoldingsItem>() {

            @Override
            public ResourcesAllProvincesEntity.HoldingsItem parseElement(
                    JsonElement json) {
                // getAsJsonObject throws IllegalStateException for a non-object element, which
                // aborts the parse of the whole array.
                JsonObject object = json.getAsJsonObject();
                ResourcesAllProvincesEntity.HoldingsItem item = new ResourcesAllProvincesEntity.HoldingsItem();

                item.id = getInt(object, "id");

                item.number = getInt(object, "number");

                // isInRiot is the only boolean field on a holding; every other scalar here is read
                // as an int.
                item.isInRiot = getBoolean(object, "isInRiot");

                item.type = getInt(object, "type");

                item.freePopulation = getInt(object, "freePopulation");

                // A null from getObject means there is no usable "resources" object. The item then
                // keeps a null resources reference rather than an empty Resources holder.
                JsonObject resources = getObject(object, "resources");
                ResourcesAllProvincesEntity.HoldingsItem.Resources resources2 = null;
                if (resources != null) {
                    resources2 = new ResourcesAllProvincesEntity.HoldingsItem.Resources();

                    // The wood, iron and stone blocks are independent. A missing wood sub-object
                    // leaves resources2.wood null while iron and stone are still parsed, and the
                    // same holds for each of the others.
                    JsonObject wood = getObject(resources, "wood");
                    ResourcesAllProvincesEntity.HoldingsItem.Resources.Wood wood2 = null;
                    if (wood != null) {
                        wood2 = new ResourcesAllProvincesEntity.HoldingsItem.Resources.Wood();

                        wood2.capacity = getInt(wood, "capacity");

                        wood2.workerCount = getInt(wood, "workerCount");

                        wood2.incomeModifier = getInt(wood, "incomeModifier");
                    }
                    // The assignment sits outside the null check, so the field is explicitly null
                    // whenever the sub-object is missing.
                    resources2.wood = wood2;

                    JsonObject iron = getObject(resources, "iron");
                    ResourcesAllProvincesEntity.HoldingsItem.Resources.Iron iron2 = null;
                    if (iron != null) {
                        iron2 = new ResourcesAllProvincesEntity.HoldingsItem.Resources.Iron();

                        // Iron and stone repeat the wood parsing field for field. Adding a field
                        // to one resource type means editing all three blocks if the types are to
                        // stay alike.
                        iron2.capacity = getInt(iron, "capacity");

                        iron2.workerCount = getInt(iron, "workerCount");

                        iron2.incomeModifier = getInt(iron, "incomeModifier");
                    }
                    resources2.iron = iron2;

                    JsonObject stone = getObject(resources, "stone");
                    ResourcesAllProvincesEntity.HoldingsItem.Resources.Stone stone2 = null;
                    if (stone != null) {
                        stone2 = new ResourcesAllProvincesEntity.HoldingsItem.Resources.Stone();

                        stone2.capacity = getInt(stone, "capacity");

                        stone2.workerCount = getInt(stone, "workerCount");

                        stone2.incomeModifier = getInt(stone, "incomeModifier");
                    }
                    resources2.stone = stone2;
                }
                item.resources = resources2;

                return item;
            }
        });

        return entity;
	}
}
