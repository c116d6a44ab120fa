/*
 * Parses the annex city response into an AnnexCityEntity whose only content is the holdingInfo
 * object. holdingInfo carries two description strings and two resource objects, availableResources
 * and requiredResources. Each resource object holds gold, iron, stone and wood, all read as longs.
 * Every nested object is optional: a missing level leaves its field null and skips all reads
 * beneath it.
 */
package org.pelrirel.android.v6.f.ac.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;

public final class AnnexCityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT, final JsonDeserializationContext context) {
        final AnnexCityEntity annexCityEntity = new AnnexCityEntity();
        JsonObject holdingInfoObject = getObject(json, "holdingInfo");
        // If holdingInfo is missing, the method returns an entity whose holdingInfo is null and
        // never looks for either resource object.
        annexCityEntity.holdingInfo = holdingInfoObject == null ? null
                : new AnnexCityEntity.HoldingInfo();
        if (holdingInfoObject != null) {
            annexCityEntity.holdingInfo.annexByForceDescription = getString(holdingInfoObject, "annexByForceDescription");
            annexCityEntity.holdingInfo.annexPeacefullyDescription = getString(holdingInfoObject, "annexPeacefullyDescription");
            JsonObject availableResourcesObject = getObject(holdingInfoObject, "availableResources");
            // availableResources and requiredResources are checked separately, so one can be null
            // while the other is filled.
            annexCityEntity.holdingInfo.availableResources = availableResourcesObject == null ? null
                    : new AnnexCityEntity.HoldingInfo.AvailableResources();
            if (availableResourcesObject != null) {
                // Amounts are read as longs, so values beyond the int range, such as 3000000000
                // gold, are kept intact.
                annexCityEntity.holdingInfo.availableResources.gold = getLong(availableResourcesObject, "gold");
                annexCityEntity.holdingInfo.availableResources.iron = getLong(availableResourcesObject, "iron");
                annexCityEntity.holdingInfo.availableResources.stone = getLong(availableResourcesObject, "stone");
                annexCityEntity.holdingInfo.availableResources.wood = getLong(availableResourcesObject, "wood");
            }
            JsonObject requiredResourcesObject = getObject(holdingInfoObject, "requiredResources");
            annexCityEntity.holdingInfo.requiredResources = requiredResourcesObject == null ? null
                    : new AnnexCityEntity.HoldingInfo.RequiredResources();
            if (requiredResourcesObject != null) {
                annexCityEntity.holdingInfo.requiredResources.gold = getLong(requiredResourcesObject, "gold");
                annexCityEntity.holdingInfo.requiredResources.iron = getLong(requiredResourcesObject, "iron");
                annexCityEntity.holdingInfo.requiredResources.stone = getLong(requiredResourcesObject, "stone");
                annexCityEntity.holdingInfo.requiredResources.wood = getLong(requiredResourcesObject, "wood");
            }
        }
        return annexCityEntity;
    }
}
