/*
 * Builds an AnnexAnnexEntity from the top-level annex JSON: two flags, hasModifiers and hasNPC,
 * followed by two arrays. Elements of terrainTypes become TerrainTypesItem objects with a string
 * id and name. Elements of terrainBonuses become TerrainBonusesItem objects with text, value and
 * an isContributing flag. Both arrays go through getArray with separate inline parsers, and each
 * key is looked up on its own, so the order of the reads does not matter.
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
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexAnnexEntity;

public final class AnnexParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT, final JsonDeserializationContext context) {
        final AnnexAnnexEntity annexEntity = new AnnexAnnexEntity();
        annexEntity.hasModifiers = getBoolean(json, "hasModifiers");
        annexEntity.hasNPC = getBoolean(json, "hasNPC");

        annexEntity.terrainTypes = getArray(json, "terrainTypes",
                new JsonHelper.ElementParser<AnnexAnnexEntity.TerrainTypesItem>() {
                    @Override
                    public final AnnexAnnexEntity.TerrainTypesItem parseElement(final JsonElement element) {
                        JsonObject jsonObject = element.getAsJsonObject();
                        AnnexAnnexEntity.TerrainTypesItem terrainItem = new AnnexAnnexEntity.TerrainTypesItem();
                        // The terrain id is read as a string here, whereas other annex parsers
                        // read terrainId as an int.
                        terrainItem.id = getString(jsonObject, "id");
                        terrainItem.terrainName = getString(jsonObject, "terrainName");
                        return terrainItem;
                    }
                });
        // Each terrainBonuses element must be a JSON object; otherwise getAsJsonObject throws
        // IllegalStateException.
        annexEntity.terrainBonuses = getArray(json, "terrainBonuses",
                new JsonHelper.ElementParser<AnnexAnnexEntity.TerrainBonusesItem>() {
                    @Override
                    public final AnnexAnnexEntity.TerrainBonusesItem parseElement(final JsonElement element) {
                        JsonObject jsonObject = element.getAsJsonObject();
                        AnnexAnnexEntity.TerrainBonusesItem terrainBonusesItem = new AnnexAnnexEntity.TerrainBonusesItem();
                        terrainBonusesItem.text = getString(jsonObject, "text");
                        terrainBonusesItem.value = getString(jsonObject, "value");
                        // isContributing is copied for each bonus and is not cross-checked against
                        // hasModifiers or hasNPC.
                        terrainBonusesItem.isContributing = getBoolean(jsonObject, "isContributing");
                        return terrainBonusesItem;
                    }
                });
        return annexEntity;
    }
}
