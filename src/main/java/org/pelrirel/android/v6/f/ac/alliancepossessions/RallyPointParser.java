/*
 * Copies a flat rally point JSON object into a RallyPointEntity: ownership, name, distance,
 * alliance identity and the set of permitted actions. No nested objects or arrays are read, so
 * every field comes straight from a top-level key.
 */
package org.pelrirel.android.v6.f.ac.alliancepossessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;

public final class RallyPointParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT,
                                         final JsonDeserializationContext context) {
        final RallyPointEntity rallyPointEntity = new RallyPointEntity();

        // Each permission flag is read on its own; none is derived from another, so the values are
        // stored exactly as the JSON gives them.
        rallyPointEntity.isOwn = getBoolean(json, "isOwn");
        rallyPointEntity.name = getString(json, "name");
        rallyPointEntity.distance = getInt(json, "distance");
        rallyPointEntity.allianceName = getString(json, "allianceName");
        rallyPointEntity.allianceId = getInt(json, "allianceId");
        rallyPointEntity.canAttack = getBoolean(json, "canAttack");
        rallyPointEntity.canSpy = getBoolean(json, "canSpy");
        rallyPointEntity.canDonate = getBoolean(json, "canDonate");
        rallyPointEntity.canAddBookmark = getBoolean(json, "canAddBookmark");
        rallyPointEntity.canDestroy = getBoolean(json, "canDestroy");
        rallyPointEntity.isMemberCandidate = getBoolean(json, "isMemberCandidate");

        return rallyPointEntity;
    }
}
