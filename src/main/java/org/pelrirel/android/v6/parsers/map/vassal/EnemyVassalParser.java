/*
 * Turns one JSON object into an EnemyVassalEntity. It reads the same top-level identity, alliance,
 * distance and points fields as the ally form, plus a nested availableActions object whose three
 * permission flags are copied into an AvailableActions instance. Unlike the ally form, the
 * bookmark permission sits inside that nested object rather than at the top level.
 */
package org.pelrirel.android.v6.parsers.map.vassal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.EnemyVassalEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class EnemyVassalParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext gson) {
        EnemyVassalEntity enemyVassalEntity = new EnemyVassalEntity();
        enemyVassalEntity.userId = getInt(obj, "userId");
        enemyVassalEntity.userName = getString(obj, "userName");
        enemyVassalEntity.vassalId = getInt(obj, "vassalId");
        enemyVassalEntity.vassalName = getString(obj, "vassalName");
        enemyVassalEntity.allianceName = getString(obj, "allianceName");
        enemyVassalEntity.allianceId = getInt(obj, "allianceId");
        enemyVassalEntity.distance = getInt(obj, "distance");
        enemyVassalEntity.points = getInt(obj, "points");
        // If getObject returns null, availableActions stays null and none of the three flags is
        // set. Callers must therefore treat a null holder separately from flags that are merely
        // false.
        JsonObject availableActionsObj = getObject(obj, "availableActions");
        EnemyVassalEntity.AvailableActions availableActions;
        if (availableActionsObj == null) {
            availableActions = null;
        } else {
            availableActions = new EnemyVassalEntity.AvailableActions();
            availableActions.canAddBookmark = getBoolean(availableActionsObj, "canAddBookmark");
            availableActions.canTurnIntoVassal = getBoolean(availableActionsObj, "canTurnIntoVassal");
            availableActions.canSpy = getBoolean(availableActionsObj, "canSpy");
        }
        enemyVassalEntity.availableActions = availableActions;
        enemyVassalEntity.x = getInt(obj, "x");
        enemyVassalEntity.y = getInt(obj, "y");
        return enemyVassalEntity;
    }
}
