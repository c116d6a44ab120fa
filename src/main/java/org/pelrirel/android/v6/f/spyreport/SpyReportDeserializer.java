/*
 * Builds a SpyReportEntity from a Gson JsonObject. createEntity copies the report-level fields and
 * hands the nested holding object to getPrimitive. getPrimitive builds a HoldingReportItem with
 * its optional general, resources and defensive facilities, plus the garrison and field-army
 * arrays. Each nested object is created only when getObject returns non-null, so any of these
 * sub-entities may be null on the result. No state is kept between calls.
 */
package org.pelrirel.android.v6.f.spyreport;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;

public final class SpyReportDeserializer extends EntityParser {
    /**
     * Returns null when the named key holds no object, and otherwise a populated
     * HoldingReportItem. Taking the key as a parameter lets createEntity choose between two keys
     * for the same data.
     */
    private SpyReportEntity.HoldingReportItem getPrimitive(JsonObject jsonObject, String name) {
        JsonObject element = getObject(jsonObject, name);
        if (element == null) {
            return null;
        }

        SpyReportEntity.HoldingReportItem item = new SpyReportEntity.HoldingReportItem();

        item.id = getInt(element, "id");
        item.terrainType = getInt(element, "terrainType");
        item.population = getInt(element, "population");
        item.name = getString(element, "name");
        item.isCapital = getBoolean(element, "isCapital");
        item.isPillaged = getBoolean(element, "isPillaged");
        item.isCastleDestroyed = getBoolean(element, "isCastleDestroyed");
        item.isBoxed = getBoolean(element, "isBoxed");
        item.fortessLevel = getInt(element, "fortessLevel");
        // isGeneralAvailable is read independently of the "general" object below. The code does
        // not tie the flag to whether general ends up null.
        item.isGeneralAvailable = getBoolean(element, "isGeneralAvailable");

        JsonObject element1 = getObject(element, "general");
        SpyReportEntity.General general;
        if (element1 == null) {
            general = null;
        } else {
            general = new SpyReportEntity.General();
            general.name = getString(element1, "name");
            // imgPath is filled from the JSON key "img", not from a key named imgPath.
            general.imgPath = getString(element1, "img");
            general.isBaby = getBoolean(element1, "isBaby");
            general.level = getInt(element1, "level");
            // Talents and skills share the SkillsAndTalentsItem type and identical callbacks.
            // Inside each callback, element names the array entry and shadows the holding object
            // of the enclosing method.
            general.talents = getArray(element1, "talents", new JsonHelper.ElementParser<SpyReportEntity.SkillsAndTalentsItem>() {
                @Override
                public SpyReportEntity.SkillsAndTalentsItem parseElement(JsonElement element) {
                    JsonObject obj = element.getAsJsonObject();
                    SpyReportEntity.SkillsAndTalentsItem skillsAndTalentsItem = new SpyReportEntity.SkillsAndTalentsItem();
                    skillsAndTalentsItem.id = getInt(obj, "id");
                    skillsAndTalentsItem.level = getInt(obj, "level");
                    skillsAndTalentsItem.name = getString(obj, "name");
                    skillsAndTalentsItem.description = getString(obj, "description");
                    return skillsAndTalentsItem;
                }
            });
            general.skills = getArray(element1, "skills", new JsonHelper.ElementParser<SpyReportEntity.SkillsAndTalentsItem>() {
                @Override
                public SpyReportEntity.SkillsAndTalentsItem parseElement(JsonElement element) {
                    JsonObject obj = element.getAsJsonObject();
                    SpyReportEntity.SkillsAndTalentsItem skillsAndTalentsItem = new SpyReportEntity.SkillsAndTalentsItem();
                    skillsAndTalentsItem.id = getInt(obj, "id");
                    skillsAndTalentsItem.level = getInt(obj, "level");
                    skillsAndTalentsItem.name = getString(obj, "name");
                    skillsAndTalentsItem.description = getString(obj, "description");
                    return skillsAndTalentsItem;
                }
            });
            general.isExiled = getBoolean(element1, "isExiled");
        }
        item.general = general;

        JsonObject element2 = getObject(element, "resources");
        SpyReportEntity.Resources resources;
        if (element2 == null) {
            resources = null;
        } else {
            resources = new SpyReportEntity.Resources();
            // Wood, iron, stone and gold are read as long, and population as int. This population
            // sits on the resources sub-object and is separate from item.population read above.
            resources.wood = getLong(element2, "wood");
            resources.iron = getLong(element2, "iron");
            resources.stone = getLong(element2, "stone");
            resources.gold = getLong(element2, "gold");
            resources.population = getInt(element2, "population");
        }
        item.resources = resources;

        JsonObject element3 = getObject(element, "defensiveFacilities");
        // All six levels come from the single defensiveFacilities object. If that object is
        // missing, the field is null instead of a holder with unread levels.
        SpyReportEntity.DefensiveFacilities defensiveFacilities;
        if (element3 == null) {
            defensiveFacilities = null;
        } else {
            defensiveFacilities = new SpyReportEntity.DefensiveFacilities();
            defensiveFacilities.rampartLevel = getInt(element3, "rampartLevel");
            defensiveFacilities.militaryCampLevel = getInt(element3, "militaryCampLevel");
            defensiveFacilities.fieldFortificationLevel = getInt(element3, "fieldFortificationLevel");
            defensiveFacilities.curtainWallLevel = getInt(element3, "curtainWallLevel");
            defensiveFacilities.moatLevel = getInt(element3, "moatLevel");
            defensiveFacilities.towersLevel = getInt(element3, "towersLevel");
        }
        item.defensiveFacilities = defensiveFacilities;

        item.holdingType = getInt(element, "holdingType");

        // Each garrison entry becomes an ArmyItem in which speed, pillageStrength and upkeep are
        // doubles and the other numbers are ints. A non-object entry makes getAsJsonObject throw
        // IllegalStateException.
        item.garrison = getArray(element, "garrison", new JsonHelper.ElementParser<SpyReportEntity.ArmyItem>() {
            @Override
            public SpyReportEntity.ArmyItem parseElement(JsonElement element) {
                JsonObject obj = element.getAsJsonObject();
                SpyReportEntity.ArmyItem armyItem = new SpyReportEntity.ArmyItem();
                armyItem.attack = getInt(obj, "attack");
                armyItem.hitPoints = getInt(obj, "hitPoints");
                armyItem.speed = getDouble(obj, "speed");
                armyItem.carryingCapacity = getInt(obj, "carryingCapacity");
                armyItem.pillageStrength = getDouble(obj, "pillageStrength");
                armyItem.upkeep = getDouble(obj, "upkeep");
                armyItem.type = getString(obj, "type");
                armyItem.count = getInt(obj, "count");
                armyItem.name = getString(obj, "name");
                armyItem.description = getString(obj, "description");
                return armyItem;
            }
        });

        // Uses the same mapping as garrison, so any change to the ArmyItem fields must be made in
        // both callbacks.
        item.fieldArmy = getArray(element, "fieldArmy", new JsonHelper.ElementParser<SpyReportEntity.ArmyItem>() {
            @Override
            public SpyReportEntity.ArmyItem parseElement(JsonElement element) {
                JsonObject obj = element.getAsJsonObject();
                SpyReportEntity.ArmyItem armyItem = new SpyReportEntity.ArmyItem();
                armyItem.attack = getInt(obj, "attack");
                armyItem.hitPoints = getInt(obj, "hitPoints");
                armyItem.speed = getDouble(obj, "speed");
                armyItem.carryingCapacity = getInt(obj, "carryingCapacity");
                armyItem.pillageStrength = getDouble(obj, "pillageStrength");
                armyItem.upkeep = getDouble(obj, "upkeep");
                armyItem.type = getString(obj, "type");
                armyItem.count = getInt(obj, "count");
                armyItem.name = getString(obj, "name");
                armyItem.description = getString(obj, "description");
                return armyItem;
            }
        });
        // distance and chestCategoryId are read from the holding object, not from the report root.
        item.distance = getInt(element, "distance");
        item.chestCategoryId = getInt(element, "chestCategoryId");

        return item;
    }

    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        SpyReportEntity entity = new SpyReportEntity();
        entity.level = getInt(jsonObject, "level");
        entity.isEspionageSuccessfull = getBoolean(jsonObject, "isEspionageSuccessfull");
        entity.isExclusive = getBoolean(jsonObject, "isExclusive");
        entity.missionId = getInt(jsonObject, "missionId");
        entity.userId = getInt(jsonObject, "userId");
        entity.userName = getString(jsonObject, "userName");
        entity.allianceName = getString(jsonObject, "allianceName");
        entity.allianceId = getInt(jsonObject, "allianceId");

        // fall back to the alternate "holidng" key when "holding" is absent
        JsonObject json = getObject(jsonObject, "holding");
        SpyReportEntity.HoldingReportItem item;
        if (json == null) {
            // When "holding" is missing, getPrimitive tries "holidng". If both are absent, it
            // returns null and entity.holding stays null. For example, {"holidng":{"id":5}} yields
            // a holding whose id is 5.
            item = getPrimitive(jsonObject, "holidng");
        } else {
            // getPrimitive reads the key again by name, so the lookup above only decides which key
            // to pass.
            item = getPrimitive(jsonObject, "holding");
        }
        entity.holding = item;

        entity.spyReportId = getInt(jsonObject, "spyReportId");
        // barbarianType is taken from the root key "type".
        entity.barbarianType = getInt(jsonObject, "type");
        entity.reportDate = getString(jsonObject, "reportDate");
        entity.canSimulate = getBoolean(jsonObject, "canSimulate");
        entity.isLastReport = getBoolean(jsonObject, "isLastReport");
        // Point totals are read as long, while the user and alliance ids above are int.
        entity.userPoints = getLong(jsonObject, "userPoints");
        entity.alliancePoints = getLong(jsonObject, "alliancePoints");
        // The four espionage levels are copied as separate ints, and none is derived from another
        // here.
        entity.espionageLevel = getInt(jsonObject, "espionageLevel");
        entity.espionageLevelOwn = getInt(jsonObject, "espionageLevelOwn");
        entity.espionageLevelAlliance = getInt(jsonObject, "espionageLevelAlliance");
        entity.espionageLevelEmperor = getInt(jsonObject, "espionageLevelEmperor");
        return entity;
    }
}
