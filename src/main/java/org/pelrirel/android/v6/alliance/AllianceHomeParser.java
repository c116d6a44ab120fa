/*
 * Maps an alliance home JSON object onto a new AllianceHomeEntity, copying the name, the alliance
 * id and six boolean flags read by their matching keys; the type and deserialization context
 * arguments are not used.
 */
package org.pelrirel.android.v6.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;

public final class AllianceHomeParser extends EntityParser {
    /**
     * {@inheritDoc}
     */
    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext
            jsonDeserializationContext) {
        // A new entity is built on each call, so no state is shared between responses.
        AllianceHomeEntity homeEntity = new AllianceHomeEntity();
        homeEntity.name = getString(jsonObject, "name");
        homeEntity.allianceId = getInt(jsonObject, "allianceId");
        // Each flag is read through the inherited getBoolean helper with a literal key, so
        // renaming a field here does not change the JSON key it reads.
        homeEntity.isMyAlliance = getBoolean(jsonObject, "isMyAlliance");
        homeEntity.hasElections = getBoolean(jsonObject, "hasElections");
        homeEntity.hasHoldings = getBoolean(jsonObject, "hasHoldings");
        homeEntity.canInvite = getBoolean(jsonObject, "canInvite");
        homeEntity.canViewCandidates = getBoolean(jsonObject, "canViewCandidates");
        homeEntity.isMemberCandidate = getBoolean(jsonObject, "isMemberCandidate");
        return homeEntity;
    }
}
