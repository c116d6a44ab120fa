/*
 * Converts the deployment screen response into a DeploymentEntity by copying each key into the
 * field of the same name; scalar values go through EntityParser's typed getters and the lists
 * through the Gson context, so each key is read on its own and the order of the reads here carries
 * no meaning.
 */
package org.pelrirel.android.v6.gson.commandcenter.deployment;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Reads the deployment screen: unit counts and limits, the units, the fortifications, the
 * formations and the imperial items that can be equipped.
 */
public class DeploymentParser extends EntityParser<DeploymentEntity> {

    @Override
    protected DeploymentEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        DeploymentEntity entity = new DeploymentEntity();
        entity.formationId = getInt(json, "formationId");
        entity.fieldUnitCount = getInt(json, "fieldUnitCount");
        entity.totalUnitCount = getInt(json, "totalUnitCount");
        entity.garrisonUnitCount = getInt(json, "garrisonUnitCount");
        entity.totalUnitLimit = getInt(json, "totalUnitLimit");
        entity.units = getArrayOfType(json, "units", DeploymentEntity.UnitsItem[].class, context);
        entity.garriosonLimit = getInt(json, "garriosonLimit");
        entity.towerCount = getInt(json, "towerCount");
        entity.moatLevel = getInt(json, "moatLevel");
        entity.fortressLevel = getInt(json, "fortressLevel");
        entity.curtainWallLevel = getInt(json, "curtainWallLevel");
        // Unlike the other counts and levels, fortressHitPoints is read as a string.
        entity.fortressHitPoints = getString(json, "fortressHitPoints");
        entity.formations = getArrayOfType(json, "formations", DeploymentEntity.FormationsItem[].class, context);
        entity.hasRights = getBoolean(json, "hasRights");
        // The anonymous TypeToken subclass keeps the full ArrayList<Integer> type past erasure, so
        // Gson's context builds a list of Integer; a plain class literal could not carry the
        // element type.
        entity.equipedItemsType = getTypedValue(context, json, "equipedItemsType",
                new TypeToken<ArrayList<Integer>>() {
                });
        // ImperialItem is the shared inventory type, not an item class nested in DeploymentEntity.
        entity.imperialItems = getArrayOfType(json, "imperialItems", ImperialItem[].class, context);
        entity.availableDiamonds = getInt(json, "availableDiamonds");
        entity.noRightsErrorMessage = getString(json, "noRightsErrorMessage");
        entity.holdingType = getInt(json, "holdingType");
        return entity;
    }
}
