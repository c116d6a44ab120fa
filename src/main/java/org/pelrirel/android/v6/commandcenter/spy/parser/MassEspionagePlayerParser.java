/*
 * Builds a MassEspionagePlayerEntity from a mass-espionage response about one player, in the same
 * order as the alliance parser. It reads identity and success fields, an optional Resources
 * object, the totalArmy list, then holdings and espionage levels. It differs in reading userPoints
 * and canSimulate. It also takes spyReportId from a nested simulationInfo object, but only when
 * that key is present.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;

public final class MassEspionagePlayerParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT,
            JsonDeserializationContext context) {
        MassEspionagePlayerEntity entity = new MassEspionagePlayerEntity();
        entity.userId = getInt(json, "userId");
        entity.userName = getString(json, "userName");
        entity.isSuccessfull = getBoolean(json, "isSuccessfull");
        JsonObject resourcesObject = getObject(json, "resources");
        MassEspionageAbstractEntity.Resources resources;
        // A null result from getObject leaves resources null instead of a zeroed Resources, so
        // readers must check for null.
        if (resourcesObject == null) {
            resources = null;
        } else {
            resources = new MassEspionageAbstractEntity.Resources();
            resources.wood = getInt(resourcesObject, "wood");
            resources.iron = getInt(resourcesObject, "iron");
            resources.stone = getInt(resourcesObject, "stone");
            resources.gold = getInt(resourcesObject, "gold");
        }
        entity.resources = resources;
        entity.totalArmy = getKeyedArray(json, "totalArmy",
                new KeyedElementParser<MassEspionageAbstractEntity.TotalArmyItem>() {
                    @Override
                    public MassEspionageAbstractEntity.TotalArmyItem parseElement(
                            JsonElement json) {
                        // Each totalArmy element must be a JSON object, or getAsJsonObject throws
                        // IllegalStateException.
                        JsonObject jsonObject = json.getAsJsonObject();
                        MassEspionageAbstractEntity.TotalArmyItem totalArmyItem = new MassEspionageAbstractEntity.TotalArmyItem();
                        totalArmyItem.attack = getInt(jsonObject, "attack");
                        totalArmyItem.hitPoints = getInt(jsonObject, "hitPoints");
                        // The three double fields keep fractional values, while the remaining
                        // numeric fields are truncated to ints by getInt's contract.
                        totalArmyItem.speed = getDouble(jsonObject, "speed");
                        totalArmyItem.carryingCapacity = getInt(jsonObject,
                                "carryingCapacity");
                        totalArmyItem.pillageStrength = getDouble(jsonObject,
                                "pillageStrength");
                        totalArmyItem.upkeep = getDouble(jsonObject, "upkeep");
                        totalArmyItem.name = getString(jsonObject, "name");
                        totalArmyItem.description = getString(jsonObject, "description");
                        totalArmyItem.type = getString(jsonObject, "type");
                        totalArmyItem.count = getInt(jsonObject, "count");
                        return totalArmyItem;
                    }
                });

        // userPoints is read as a long, unlike the int level fields.
        entity.userPoints = getLong(json, "userPoints");
        entity.canSimulate = getBoolean(json, "canSimulate");
        // Without simulationInfo the assignment is skipped, so spyReportId keeps whatever value a
        // new entity starts with.
        if (json.has("simulationInfo")) {
            entity.spyReportId = getInt(json.getAsJsonObject("simulationInfo"),
                    "spyReportId");
        }
        // The string form and the int[] form of the holdings are read independently from their own
        // keys.
        entity.holdingsList = getString(json, "holdingsList");
        // The anonymous TypeToken passes int[] as the target type to getTypedValue, together with
        // the context.
        entity.holdings = getTypedValue(context, json, "holdings",
                new TypeToken<int[]>() {
                });
        entity.espionageLevel = getInt(json, "espionageLevel");
        entity.espionageLevelOwn = getInt(json, "espionageLevelOwn");
        entity.espionageLevelAlliance = getInt(json,
                "espionageLevelAlliance");
        entity.espionageLevelEmperor = getInt(json, "espionageLevelEmperor");
        return entity;
    }
}
