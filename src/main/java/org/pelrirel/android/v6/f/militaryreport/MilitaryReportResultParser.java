/*
 * Maps the summary JSON of a battle report into a MilitaryReportResultEntity in one method, with
 * no helper. It reads top-level flags first, then the attacker, then the defender, then the
 * remaining top-level fields. Attacker and Defender are separate types with different field sets:
 * only the attacker has a resources block and populationKilled. Any absent attacker, defender or
 * resources object leaves that field null instead of an empty object.
 */
package org.pelrirel.android.v6.f.militaryreport;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;

public final class MilitaryReportResultParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject modelObject, Type type, JsonDeserializationContext context) {
        MilitaryReportResultEntity model = new MilitaryReportResultEntity();

        model.winner = getString(modelObject, "winner");
        // These flags, and the others at the root, are copied straight from JSON. None of them is
        // derived from winner or from the side data.
        model.canActivateProtection = getBoolean(modelObject, "canActivateProtection");
        model.canCapitulate = getBoolean(modelObject, "canCapitulate");
        model.showGeneralsTab = getBoolean(modelObject, "showGeneralsTab");
        model.isAttackerWinner = getBoolean(modelObject, "isAttackerWinner");

        JsonObject attackerObject = getObject(modelObject, "attacker");

        MilitaryReportResultEntity.Attacker attackerModel = null;
        if (attackerObject != null) {
            // Created only when "attacker" is a JSON object, so model.attacker is null when the
            // report has no attacker block.
            attackerModel = new MilitaryReportResultEntity.Attacker();

            attackerModel.name = getString(attackerObject, "name");
            attackerModel.avatarURL = getString(attackerObject, "avatarURL");
            attackerModel.alliance = getString(attackerObject, "alliance");
            attackerModel.location = getString(attackerObject, "location");
            attackerModel.honor = getInt(attackerObject, "honor");
            attackerModel.points = getInt(attackerObject, "points");
            attackerModel.militaryPoints = getInt(attackerObject, "militaryPoints");

            // Resources is nested only under the attacker. When it is missing,
            // attackerModel.resources stays null while the scalars around it are still filled.
            JsonObject resourcesObject = getObject(attackerObject, "resources");
            MilitaryReportResultEntity.Attacker.Resources resourcesModel = null;
            if (resourcesObject != null) {
                resourcesModel = new MilitaryReportResultEntity.Attacker.Resources();
                resourcesModel.wood = getInt(resourcesObject, "wood");
                resourcesModel.iron = getInt(resourcesObject, "iron");
                resourcesModel.stone = getInt(resourcesObject, "stone");
                resourcesModel.gold = getInt(resourcesObject, "gold");
                resourcesModel.population = getInt(resourcesObject, "population");
            }
            attackerModel.resources = resourcesModel;
            // Read after the resources block but independent of it. population inside resources
            // and this populationKilled are separate keys.
            attackerModel.populationKilled = getInt(attackerObject, "populationKilled");
            attackerModel.supplyTrain = getInt(attackerObject, "supplyTrain");
            attackerModel.allianceId = getInt(attackerObject, "allianceId");
            attackerModel.userId = getInt(attackerObject, "userId");
            attackerModel.provinceType = getInt(attackerObject, "provinceType");
            attackerModel.bcType = getInt(attackerObject, "bcType");
            // The nomad camp fields are read for both sides alongside provinceType and bcType.
            // They are plain copies, and nothing here checks them against those types.
            attackerModel.nomadCampName = getString(attackerObject, "nomadCampName");
            attackerModel.nomadType = getInt(attackerObject, "nomadType");
            attackerModel.nomadAvatar = getString(attackerObject, "nomadAvatar");
        }
        model.attacker = attackerModel;

        JsonObject defenderObject = getObject(modelObject, "defender");

        MilitaryReportResultEntity.Defender defenderModel = null;
        if (defenderObject != null) {
            // The defender mapping reads no resources or populationKilled, so those keys in a
            // defender object are ignored. provinceType is read earlier here than in the attacker
            // block, which has no effect.
            defenderModel = new MilitaryReportResultEntity.Defender();
            defenderModel.name = getString(defenderObject, "name");
            defenderModel.avatarURL = getString(defenderObject, "avatarURL");
            defenderModel.alliance = getString(defenderObject, "alliance");
            defenderModel.location = getString(defenderObject, "location");
            defenderModel.honor = getInt(defenderObject, "honor");
            defenderModel.provinceType = getInt(defenderObject, "provinceType");
            defenderModel.points = getInt(defenderObject, "points");
            defenderModel.militaryPoints = getInt(defenderObject, "militaryPoints");
            defenderModel.supplyTrain = getInt(defenderObject, "supplyTrain");
            defenderModel.allianceId = getInt(defenderObject, "allianceId");
            defenderModel.userId = getInt(defenderObject, "userId");
            defenderModel.bcType = getInt(defenderObject, "bcType");
            defenderModel.nomadCampName = getString(defenderObject, "nomadCampName");
            defenderModel.nomadType = getInt(defenderObject, "nomadType");
            defenderModel.nomadAvatar = getString(defenderObject, "nomadAvatar");
        }
        model.defender = defenderModel;

        model.canSimulate = getBoolean(modelObject, "canSimulate");
        model.battleType = getString(modelObject, "battleType");
        model.battleReportLink = getString(modelObject, "battleReportLink");
        // Time is kept as the raw string; no date parsing happens here.
        model.time = getString(modelObject, "time");
        model.isOutgoing = getBoolean(modelObject, "isOutgoing");
        model.isWinner = getBoolean(modelObject, "isWinner");
        // chestCategoryId is read as an int like the other numeric ids.
        model.chestCategoryId = getInt(modelObject, "chestCategoryId");
        return model;
    }
}
