/*
 * Maps the JSON for the player's own holding dialog into one entity. Type, number, distance and
 * grid position are flat fields, and an optional special-resource object becomes either a nested
 * object or null. An anonymous element parser passed to getArray turns the "terrainBonuses" array
 * into bonus rows, one element at a time. The parser keeps no state between calls, and each call
 * builds a fresh entity.
 */
package org.pelrirel.android.v6.f.ac.personal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;

public final class MyHoldingDialogParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                         JsonDeserializationContext context) {
        MyHoldingDialogEntity entity = new MyHoldingDialogEntity();
        entity.holdingType = getString(json, "holdingType");
        entity.holdingNumber = getInt(json, "holdingNumber");
        entity.distance = getInt(json, "distance");
        // hasSpecialResource is read as its own flag and is not derived from whether the
        // specialResource object below is present, so nothing here keeps the two in step.
        entity.hasSpecialResource = getBoolean(json, "hasSpecialResource");
        JsonObject _specialResource = getObject(json, "specialResource");
        MyHoldingDialogEntity.SpecialResource specialResource = _specialResource == null ? null : new MyHoldingDialogEntity.SpecialResource();
        if (specialResource != null) {
            specialResource.name = getString(_specialResource, "name");
            specialResource.description = getString(_specialResource, "description");
            specialResource.specialResourceNameId = getInt(_specialResource, "specialResourceNameId");
        }
        entity.specialResource = specialResource;
        entity.x = getInt(json, "x");
        entity.y = getInt(json, "y");
        // Each array element must be a JSON object. Gson's getAsJsonObject throws for any other
        // element kind, including JSON null.
        JsonHelper.ElementParser<MyHoldingDialogEntity.TerrainBonuses> terrainBonusesParser = new JsonHelper.ElementParser<MyHoldingDialogEntity.TerrainBonuses>() {
            @Override
            public MyHoldingDialogEntity.TerrainBonuses parseElement(JsonElement element) {
                JsonObject json = element.getAsJsonObject();
                MyHoldingDialogEntity.TerrainBonuses object = new MyHoldingDialogEntity.TerrainBonuses();
                object.text = getString(json, "text");
                // The bonus value is kept as a string and is not parsed as a number, so any
                // formatting in the response reaches the entity unchanged.
                object.value = getString(json, "value");
                object.isContributing = getBoolean(json, "isContributing");
                return object;
            }
        };
        entity.terrainBonuses = getArray(json, "terrainBonuses", terrainBonusesParser);
        return entity;
    }
}
