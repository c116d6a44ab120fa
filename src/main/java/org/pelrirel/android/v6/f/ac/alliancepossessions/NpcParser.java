/*
 * Converts an NPC JSON object into an NpcEntity. It copies id, level, distance, exclusivity,
 * coordinates and army size, and unpacks the optional availableActions object into a nested
 * holder. The layout follows the barbarian camp parser, but here level is read as an int under the
 * key level.
 */
package org.pelrirel.android.v6.f.ac.alliancepossessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;

public final class NpcParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT,
                                         final JsonDeserializationContext context) {
        final NpcEntity npcEntity = new NpcEntity();

        npcEntity.id = getInt(json, "id");
        npcEntity.level = getInt(json, "level");
        npcEntity.distance = getInt(json, "distance");
        npcEntity.isExclusive = getBoolean(json, "isExclusive");
        final JsonObject availableActionsObject = getObject(json, "availableActions");
        // When availableActions is absent, getObject yields null and the entity keeps a null
        // holder. The guarded block below runs only when a holder was created, which avoids a
        // NullPointerException.
        npcEntity.availableActions = availableActionsObject == null ? null
                : new NpcEntity.AvailableActions();
        if (availableActionsObject != null) {
            npcEntity.availableActions.canAnnex = getBoolean(availableActionsObject, "canAnnex");
            npcEntity.availableActions.canTurnIntoVassal = getBoolean(availableActionsObject, "canTurnIntoVassal");
            npcEntity.availableActions.canAttack = getBoolean(availableActionsObject, "canAttack");
            npcEntity.availableActions.canSpy = getBoolean(availableActionsObject, "canSpy");
            npcEntity.availableActions.canAddBookmark = getBoolean(availableActionsObject, "canAddBookmark");
        }
        // y is read before x; the order has no effect, because each key is looked up
        // independently.
        npcEntity.y = getInt(json, "y");
        npcEntity.x = getInt(json, "x");
        npcEntity.totalArmyCount = getInt(json, "totalArmyCount");

        return npcEntity;
    }
}
