/*
 * Builds a TerrainEntity from one JSON object by reading each field through the EntityParser
 * helpers this class inherits. The nested specialResource object is copied field by field into a
 * SpecialResource only when getObject returns it. The two arrays become item lists through
 * anonymous ElementParser callbacks that getArray runs on each element. Nothing is stored between
 * calls, so one instance can serve repeated deserializations.
 */
package org.pelrirel.android.v6.parsers.map.terrain;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;

public final class TerrainEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext gson) {
        TerrainEntity terrainEntity = new TerrainEntity();
        terrainEntity.distance = getInt(obj, "distance");
        // When getObject returns null, the entity's specialResource is left null, so consumers
        // must check for null rather than expect an empty SpecialResource.
        JsonObject specialResourceObj = getObject(obj, "specialResource");
        TerrainEntity.SpecialResource specialResource;
        if (specialResourceObj == null) {
            specialResource = null;
        } else {
            specialResource = new TerrainEntity.SpecialResource();
            specialResource.id = getInt(specialResourceObj, "id");
            specialResource.name = getString(specialResourceObj, "name");
            specialResource.description = getString(specialResourceObj, "description");
            specialResource.specialResourceNameId = getInt(specialResourceObj, "specialResourceNameId");
        }
        terrainEntity.specialResource = specialResource;
        terrainEntity.terrainType = getString(obj, "terrainType");
        // getArray hands each element of terrainBonuses to this callback. The qualified calls
        // reach the same static helpers that createEntity calls unqualified.
        terrainEntity.terrainBonuses = getArray(obj, "terrainBonuses", new JsonHelper.ElementParser<TerrainEntity.TerrainBonusesItem>() {
            @Override
            public final TerrainEntity.TerrainBonusesItem parseElement(JsonElement item) {
                // Gson's getAsJsonObject throws IllegalStateException if an array element is not a
                // JSON object, so one malformed entry aborts the whole parse.
                JsonObject jsonObject = item.getAsJsonObject();
                TerrainEntity.TerrainBonusesItem terrainBonusesItem = new TerrainEntity.TerrainBonusesItem();
                terrainBonusesItem.text = TerrainEntityParser.getString(jsonObject, "text");
                terrainBonusesItem.value = TerrainEntityParser.getString(jsonObject, "value");
                terrainBonusesItem.isContributing = TerrainEntityParser.getBoolean(jsonObject, "isContributing");
                return terrainBonusesItem;
            }
        });
        // Uses the same per-element scheme as terrainBonuses. Each action keeps its disabled flag
        // and reason as sent, with no check that a reason comes with a disabled action.
        terrainEntity.foundActions = getArray(obj, "foundActions", new JsonHelper.ElementParser<TerrainEntity.FoundActionsItem>() {
            @Override
            public final TerrainEntity.FoundActionsItem parseElement(JsonElement item) {
                JsonObject jsonObject = item.getAsJsonObject();
                TerrainEntity.FoundActionsItem foundActionsItem = new TerrainEntity.FoundActionsItem();
                foundActionsItem.action = TerrainEntityParser.getString(jsonObject, "action");
                foundActionsItem.isDisabled = TerrainEntityParser.getBoolean(jsonObject, "isDisabled");
                foundActionsItem.disabledReason = TerrainEntityParser.getString(jsonObject, "disabledReason");
                return foundActionsItem;
            }
        });
        terrainEntity.canAddBookmark = getBoolean(obj, "canAddBookmark");
        return terrainEntity;
    }
}
