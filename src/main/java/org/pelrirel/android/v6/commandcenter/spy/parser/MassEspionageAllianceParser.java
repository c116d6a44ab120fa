/*
 * Builds a MassEspionageAllianceEntity from a mass-espionage response about one alliance.
 * createEntity first copies the identity and success fields, then builds an optional Resources
 * object and parses the totalArmy list with an inline element parser. It then reads the holdings
 * twice, as a string and as an int array through the deserialization context, and finishes with
 * the points and four espionage levels. The player parser follows the same path using the shared
 * Resources and TotalArmyItem types.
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
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;

public final class MassEspionageAllianceParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT,
            JsonDeserializationContext context) {
        MassEspionageAllianceEntity entity = new MassEspionageAllianceEntity();
        entity.allianceId = getInt(json, "allianceId");
        entity.allianceName = getString(json, "allianceName");
        entity.isSuccessfull = getBoolean(json, "isSuccessfull");
        JsonObject resourcesObject = getObject(json, "resources");
        MassEspionageAbstractEntity.Resources resources;
        // When getObject gives null for resources, the entity stores null rather than a Resources
        // object with zero amounts, so readers must null-check it.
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
                        // speed, pillageStrength and upkeep are read as doubles to keep fractions.
                        // Attack, hit points, carrying capacity and count stay ints.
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

        // holdingsList is kept as a raw string and holdings is read separately as numbers. Neither
        // value is derived from the other here.
        entity.holdingsList = getString(json, "holdingsList");
        // The anonymous TypeToken subclass carries int[] as the target type that getTypedValue
        // receives along with the context.
        entity.holdings = getTypedValue(context, json, "holdings",
                new TypeToken<int[]>() {
                });
        // alliancePoints is read with getLong, which gives it a wider range than the int fields
        // around it.
        entity.alliancePoints = getLong(json, "alliancePoints");
        entity.espionageLevel = getInt(json, "espionageLevel");
        entity.espionageLevelOwn = getInt(json, "espionageLevelOwn");
        entity.espionageLevelAlliance = getInt(json,
                "espionageLevelAlliance");
        entity.espionageLevelEmperor = getInt(json, "espionageLevelEmperor");
        return entity;
    }
}
