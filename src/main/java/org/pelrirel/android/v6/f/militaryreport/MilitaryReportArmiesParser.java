/*
 * Converts the armies section of a battle report from JSON into a MilitaryReportArmiesEntity.
 * createEntity reads the top-level scalars and calls getPrimitive twice, for "attacker" and
 * "defender", so both sides are built by the same code into the same nested shape. getPrimitive
 * goes down through morale (field battle and fortress siege counters), the army's unit array and
 * its losses. A nested object that getObject reports as null leaves the matching entity field null
 * rather than an empty object, so readers of the entity must null-check each level.
 */
package org.pelrirel.android.v6.f.militaryreport;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportArmiesEntity;

public final class MilitaryReportArmiesParser extends EntityParser {
    /**
     * The primitive argument is the JSON key of one side. If that side is absent the method
     * returns null, so model.attacker or model.defender may be null; otherwise an ArmiesItem is
     * always returned, even if all its nested parts are null.
     */
    private MilitaryReportArmiesEntity.ArmiesItem getPrimitive(JsonObject modelObject, String primitive) {
        JsonObject primitiveObject = getObject(modelObject, primitive);
        if (primitiveObject == null) {
            return null;
        }
        MilitaryReportArmiesEntity.ArmiesItem primitiveModel = new MilitaryReportArmiesEntity.ArmiesItem();

        primitiveModel.name = getString(primitiveObject, "name");

        JsonObject moraleObject = getObject(primitiveObject, "morale");

        // Starts as null and is assigned to primitiveModel.morale after the block, so a missing
        // "morale" object yields a null morale field, not a Morale with empty counters.
        MilitaryReportArmiesEntity.ArmiesItem.Morale moraleModel = null;
        if (moraleObject != null) {
            moraleModel = new MilitaryReportArmiesEntity.ArmiesItem.Morale();

            JsonObject fieldBattleObject = getObject(moraleObject, "fieldBattle");

            // The two morale blocks are independent: a morale object with only "fieldBattle" gives
            // a FieldBattle and a null fortressSiege, and the reverse also holds.
            MilitaryReportArmiesEntity.ArmiesItem.Morale.FieldBattle fieldBattleModel = null;
            if (fieldBattleObject != null) {
                fieldBattleModel = new MilitaryReportArmiesEntity.ArmiesItem.Morale.FieldBattle();

                // The three counters are copied as given; end is read from JSON, not computed from
                // start and lost.
                fieldBattleModel.start = getInt(fieldBattleObject, "start");
                fieldBattleModel.lost = getInt(fieldBattleObject, "lost");
                fieldBattleModel.end = getInt(fieldBattleObject, "end");
				
            }
            moraleModel.fieldBattle = fieldBattleModel;

            JsonObject fortressSiegeObject = getObject(moraleObject, "fortressSiege");

            MilitaryReportArmiesEntity.ArmiesItem.Morale.FortressSiege fortressSiegeModel = null;
            if (fortressSiegeObject != null) {
                fortressSiegeModel = new MilitaryReportArmiesEntity.ArmiesItem.Morale.FortressSiege();

                fortressSiegeModel.start = getInt(fortressSiegeObject, "start");
                fortressSiegeModel.lost = getInt(fortressSiegeObject, "lost");
                fortressSiegeModel.end = getInt(fortressSiegeObject, "end");
				
            }
            moraleModel.fortressSiege = fortressSiegeModel;
			
        }
        primitiveModel.morale = moraleModel;

        JsonObject armyObject = getObject(primitiveObject, "army");

        MilitaryReportArmiesEntity.ArmiesItem.Army armyModel = null;
        if (armyObject != null) {
            armyModel = new MilitaryReportArmiesEntity.ArmiesItem.Army();

            // getArray receives an anonymous ElementParser that maps each element to a UnitsItem.
            // Because it is an inner class, it can call the enclosing parser's inherited getString
            // and getInt helpers directly.
            armyModel.units = getArray(armyObject, "units", new ElementParser<MilitaryReportArmiesEntity.ArmiesItem.Army.UnitsItem>() {
                @Override
                public final MilitaryReportArmiesEntity.ArmiesItem.Army.UnitsItem parseElement(JsonElement json) {
                    // Gson's getAsJsonObject throws IllegalStateException if an array element is
                    // not a JSON object, so every entry in "units" must be an object.
                    JsonObject unitsItemObject = json.getAsJsonObject();

                    MilitaryReportArmiesEntity.ArmiesItem.Army.UnitsItem unitsItemModel = new MilitaryReportArmiesEntity.ArmiesItem.Army.UnitsItem();

                    unitsItemModel.name = getString(unitsItemObject, "name");
                    unitsItemModel.lost = getInt(unitsItemObject, "lost");
                    unitsItemModel.remaining = getInt(unitsItemObject, "remaining");
                    unitsItemModel.start = getInt(unitsItemObject, "start");

                    // Unlike the other nested reads, this uses Gson's own member accessor rather
                    // than getObject, and the Unit below is built unconditionally. Each UnitsItem
                    // therefore gets a non-null unit.
                    JsonObject unitObject = unitsItemObject.getAsJsonObject("unit");

                    MilitaryReportArmiesEntity.ArmiesItem.Army.Unit unitModel = new MilitaryReportArmiesEntity.ArmiesItem.Army.Unit();

                    unitModel.type = getString(unitObject, "type");
                    unitModel.name = getString(unitObject, "name");
                    unitModel.description = getString(unitObject, "description");
                    unitModel.attack = getInt(unitObject, "attack");
                    unitModel.hitPoints = getInt(unitObject, "hitPoints");
                    // Speed, pillageStrength and upkeep are read as doubles, while the other unit
                    // stats are ints. Changing a field's type in the entity needs the matching
                    // getter here.
                    unitModel.speed = getDouble(unitObject, "speed");
                    unitModel.carryingCapacity = getInt(unitObject, "carryingCapacity");
                    unitModel.pillageStrength = getDouble(unitObject, "pillageStrength");
                    unitModel.upkeep = getDouble(unitObject, "upkeep");

                    unitsItemModel.unit = unitModel;

                    return unitsItemModel;
                }
            });

            JsonObject lossesObject = getObject(armyObject, "losses");

            // Losses carry only wood and iron; other resource keys in this object are not read.
            MilitaryReportArmiesEntity.ArmiesItem.Army.Losses lossesModel = null;
            if (lossesObject != null) {
                lossesModel = new MilitaryReportArmiesEntity.ArmiesItem.Army.Losses();

                lossesModel.wood = getInt(lossesObject, "wood");
                lossesModel.iron = getInt(lossesObject, "iron");
				
            }
            armyModel.losses = lossesModel;
			
        }
        primitiveModel.army = armyModel;
        return primitiveModel;
    }

    /**
     * Fills the entity field by field from the root object. Each read is independent of the
     * others, so their order does not matter.
     */
    @Override
    public final BaseEntity createEntity(JsonObject modelObject, Type type, JsonDeserializationContext context) {
        MilitaryReportArmiesEntity model = new MilitaryReportArmiesEntity();

        model.winner = getString(modelObject, "winner");
        model.attacker = getPrimitive(modelObject, "attacker");
        model.defender = getPrimitive(modelObject, "defender");
        model.fortressHitPoints = getInt(modelObject, "fortressHitPoints");
        model.fortressLevel = getInt(modelObject, "fortressLevel");
        model.isAttackerWinner = getBoolean(modelObject, "isAttackerWinner");
        return model;
    }
}
