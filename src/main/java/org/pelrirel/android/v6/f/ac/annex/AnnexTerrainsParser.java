/*
 * Parses a terrains array into an AnnexTerrainsEntity two levels deep. Each terrain element
 * becomes a TerrainsItem, and that item's own bonuses array is parsed by a second inline parser
 * into BonusesItem objects. The outer parser calls getArray on the terrain's JSON object, so the
 * nested bonuses are read while the outer element is still being built. Each call produces new
 * objects at both levels.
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
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;

public final class AnnexTerrainsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(final JsonObject json,
                                         final Type typeOfT,
                                         final JsonDeserializationContext context) {
        AnnexTerrainsEntity annexTerrainsEntity = new AnnexTerrainsEntity();
        annexTerrainsEntity.terrains = getArray(json, "terrains",
                new JsonHelper.ElementParser<AnnexTerrainsEntity.TerrainsItem>() {
                    @Override
                    public final AnnexTerrainsEntity.TerrainsItem parseElement(final JsonElement element) {
                        // Gson's getAsJsonObject throws IllegalStateException when a terrains
                        // element is not a JSON object.
                        final JsonObject jsonObject = element.getAsJsonObject();
                        final AnnexTerrainsEntity.TerrainsItem terrainsItem = new AnnexTerrainsEntity.TerrainsItem();
                        terrainsItem.name = getString(jsonObject, "name");
                        terrainsItem.id = getInt(jsonObject, "id");
                        terrainsItem.hasModifiers = getBoolean(jsonObject, "hasModifiers");
                        // modifierId is read even when hasModifiers is false; the parser keeps
                        // whatever value the JSON holds.
                        terrainsItem.modifierId = getInt(jsonObject, "modifierId");
                        // The inner getArray reads bonuses from the current terrain object only,
                        // not from the top-level json.
                        terrainsItem.bonuses = getArray(jsonObject, "bonuses",
                                new JsonHelper.ElementParser<AnnexTerrainsEntity.TerrainsItem.BonusesItem>() {
                                    @Override
                                    public AnnexTerrainsEntity.TerrainsItem.BonusesItem parseElement(JsonElement element) {
                                        // This jsonObject shadows the outer one inside the inner
                                        // parser and refers to the bonus element, so the reads
                                        // here never see terrain keys.
                                        final JsonObject jsonObject = element.getAsJsonObject();
                                        final AnnexTerrainsEntity.TerrainsItem.BonusesItem bonusesItem = new AnnexTerrainsEntity.TerrainsItem.BonusesItem();
                                        bonusesItem.text = getString(jsonObject, "text");
                                        bonusesItem.value = getString(jsonObject, "value");
                                        bonusesItem.isContributing = getBoolean(jsonObject, "isContributing");
                                        return bonusesItem;
                                    }
                                });
                        // The terrain item is returned only after its bonuses have been parsed, so
                        // getArray receives it complete, bonuses included.
                        return terrainsItem;
                    }
                });
        return annexTerrainsEntity;
    }
}
