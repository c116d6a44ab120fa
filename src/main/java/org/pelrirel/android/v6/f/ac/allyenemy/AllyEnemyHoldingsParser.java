/*
 * Builds an ally-or-enemy holding entity from one JSON object. The owner user, holding name,
 * distance, points and alliance are copied as flat fields. Two optional nested objects, the
 * special resource and the set of action flags, then become nested entity objects. Each nested
 * object is created only when getObject returns a JSON object for its key. Otherwise the entity
 * field is left null, so code that reads the entity must check both for null before use.
 */
package org.pelrirel.android.v6.f.ac.allyenemy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;

public final class AllyEnemyHoldingsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                         JsonDeserializationContext context) {
        AllyEnemyHoldingsEntity entity = new AllyEnemyHoldingsEntity();
        entity.userName = getString(json, "userName");
        entity.userId = getInt(json, "userId");
        entity.holdingName = getString(json, "holdingName");
        entity.distance = getInt(json, "distance");
        entity.points = getInt(json, "points");
        entity.allianceName = getString(json, "allianceName");
        entity.allianceId = getInt(json, "allianceId");
        JsonObject _specialResource = getObject(json, "specialResource");
        // A null result from getObject leaves specialResource null and skips the block below, so a
        // partly filled resource object is never assigned.
        AllyEnemyHoldingsEntity.SpecialResource specialResource = _specialResource == null ? null : new AllyEnemyHoldingsEntity.SpecialResource();
        if (specialResource != null) {
            specialResource.name = getString(_specialResource, "name");
            specialResource.description = getString(_specialResource, "description");
            specialResource.specialResourceNameId = getInt(_specialResource, "specialResourceNameId");
        }
        entity.specialResource = specialResource;
        JsonObject _availableActions = getObject(json, "availableActions");
        // This follows the same null-or-filled rule as the special resource. When
        // "availableActions" is missing, the entity carries null rather than an object with every
        // flag false, so a reader cannot treat absence as "no actions allowed" without a null
        // check.
        AllyEnemyHoldingsEntity.AvailableActions availableActions = _availableActions == null ? null : new AllyEnemyHoldingsEntity.AvailableActions();
        if (availableActions != null) {
            availableActions.canAddBookmark = getBoolean(_availableActions, "canAddBookmark");
            availableActions.canAttack = getBoolean(_availableActions, "canAttack");
            availableActions.canSpy = getBoolean(_availableActions, "canSpy");
            availableActions.canInvite = getBoolean(_availableActions, "canInvite");
            availableActions.canChangeAllianceRelation = getBoolean(_availableActions, "canChangeAllianceRelation");
        }
        entity.availableActions = availableActions;
        return entity;
    }
}
