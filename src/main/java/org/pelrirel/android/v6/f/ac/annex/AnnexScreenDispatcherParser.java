/*
 * Reads the flat dispatcher JSON into an AnnexScreenDispatcherEntity: three has flags and five int
 * ids, namely holdingId, holdingType, terrainId, modifierId and specialResourceId. No nested
 * objects or arrays are parsed.
 */
package org.pelrirel.android.v6.f.ac.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;

public final class AnnexScreenDispatcherParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT, final JsonDeserializationContext context) {
        final AnnexScreenDispatcherEntity annexEntity = new AnnexScreenDispatcherEntity();
        // The flags and the ids are read independently, so an id is stored even when its matching
        // flag is false.
        annexEntity.hasTerrains = getBoolean(json, "hasTerrains");
        annexEntity.hasModifiers = getBoolean(json, "hasModifiers");
        annexEntity.hasHolding = getBoolean(json, "hasHolding");
        annexEntity.holdingId = getInt(json, "holdingId");
        annexEntity.holdingType = getInt(json, "holdingType");
        annexEntity.terrainId = getInt(json, "terrainId");
        annexEntity.modifierId = getInt(json, "modifierId");
        annexEntity.specialResourceId = getInt(json, "specialResourceId");
        return annexEntity;
    }
}
