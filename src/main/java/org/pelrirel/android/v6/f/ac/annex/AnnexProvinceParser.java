/*
 * Turns the annex province JSON into an AnnexProvinceEntity. The entity gets population numbers, a
 * terrain type, a terrainBonuses array and three optional nested objects: specialResource,
 * requiredResources and resources. Each optional object follows the same pattern: getObject
 * fetches it, a null result leaves the entity field null, and only a non-null object gets a fresh
 * holder, which is then filled. Required amounts go through int setters, while available resources
 * are stored directly as longs.
 */
package org.pelrirel.android.v6.f.ac.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;

public final class AnnexProvinceParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT, final JsonDeserializationContext context) {
        final AnnexProvinceEntity annexProvinceEntity = new AnnexProvinceEntity();
        // hasSpecialResourceBonus is read whether or not the specialResource object exists, so the
        // flag and the nested field can disagree.
        annexProvinceEntity.hasSpecialResourceBonus = getBoolean(json, "hasSpecialResourceBonus");
        // The key read here is specialResource. Inside it, nameId comes from the nested key
        // specialResourceNameId, not from nameId.
        final JsonObject sourceBonusObject = getObject(json, "specialResource");
        annexProvinceEntity.specialResource = sourceBonusObject == null ? null
                : new AnnexProvinceEntity.SpecialResource();

        // The writes below run only when the holder was created, because writing into a null
        // specialResource would throw NullPointerException.
        if (sourceBonusObject != null) {
            annexProvinceEntity.specialResource.name = getString(sourceBonusObject, "name");
            annexProvinceEntity.specialResource.description = getString(sourceBonusObject, "description");
            annexProvinceEntity.specialResource.id = getString(sourceBonusObject, "id");
            annexProvinceEntity.specialResource.nameId = getInt(sourceBonusObject, "specialResourceNameId");
        }

        // requiredFreePopulation, maxPopulationToSend and freePopulation are ints copied as given;
        // this method does not compare them with one another.
        annexProvinceEntity.requiredFreePopulation = getInt(json, "requiredFreePopulation");
        annexProvinceEntity.maxPopulationToSend = getInt(json, "maxPopulationToSend");
        annexProvinceEntity.terrainType = getString(json, "terrainType");
        annexProvinceEntity.freePopulation = getInt(json, "freePopulation");

        // Each terrainBonuses element becomes a TerrainBonusesItem; an element that is not a JSON
        // object makes getAsJsonObject throw IllegalStateException.
        annexProvinceEntity.terrainBonuses = getArray(json, "terrainBonuses",
                new JsonHelper.ElementParser<AnnexProvinceEntity.TerrainBonusesItem>() {
                    @Override
                    public final AnnexProvinceEntity.TerrainBonusesItem parseElement(final JsonElement element) {
                        JsonObject jsonObject = element.getAsJsonObject();
                        AnnexProvinceEntity.TerrainBonusesItem terrainBonusesItem = new AnnexProvinceEntity.TerrainBonusesItem();
                        terrainBonusesItem.text = getString(jsonObject, "text");
                        terrainBonusesItem.value = getString(jsonObject, "value");
                        terrainBonusesItem.isContributing = getBoolean(jsonObject, "isContributing");
                        return terrainBonusesItem;
                    }
                });

        JsonObject requiredResourcesObject = getObject(json, "requiredResources");
        // requiredResources is left null when the key is absent, independently of the resources
        // object read below.
        annexProvinceEntity.requiredResources = requiredResourcesObject == null ? null
                : new AnnexProvinceEntity.RequiredResources();
        if (requiredResourcesObject != null) {
            // Required amounts are read as ints and written through setters instead of direct
            // field access, so any logic inside those setters runs for each of the four resources.
            annexProvinceEntity.requiredResources.setWood(getInt(
                    requiredResourcesObject, "wood"));
            annexProvinceEntity.requiredResources.setStone(getInt(
                    requiredResourcesObject, "stone"));
            annexProvinceEntity.requiredResources.setIron(getInt(
                    requiredResourcesObject, "iron"));
            annexProvinceEntity.requiredResources.setGold(getInt(
                    requiredResourcesObject, "gold"));
        }
        JsonObject resourcesObject = getObject(json, "resources");
        annexProvinceEntity.resources = resourcesObject == null ? null
                : new AnnexProvinceEntity.Resources();
        if (resourcesObject != null) {
            // Available resources are read as longs, so an amount such as 3000000000, which is
            // above the int maximum of 2147483647, still fits.
            annexProvinceEntity.resources.wood = getLong(
                    resourcesObject, "wood");
            annexProvinceEntity.resources.stone = getLong(
                    resourcesObject, "stone");
            annexProvinceEntity.resources.iron = getLong(
                    resourcesObject, "iron");
            annexProvinceEntity.resources.gold = getLong(
                    resourcesObject, "gold");
        }
        return annexProvinceEntity;
    }
}
