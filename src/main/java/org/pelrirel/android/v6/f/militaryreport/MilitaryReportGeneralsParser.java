/*
 * Converts the generals section of a battle report from JSON into a MilitaryReportGeneralsEntity.
 * createEntity reads winner and isAttackerWinner and calls getPrimitive for "attacker" and
 * "defender". Each call yields a GeneralData holding the side's name and an optional General. A
 * General's three arrays (gainedXP, talents, skills) are each mapped element by element through an
 * anonymous ElementParser passed to getArray. Absent side or general objects become null fields
 * rather than empty objects.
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
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportGeneralsEntity;

public final class MilitaryReportGeneralsParser extends EntityParser {
    /**
     * Returns null when the side's object is absent, so model.attacker or model.defender may be
     * null. Otherwise a GeneralData is always created, though its general may still be null.
     */
    private MilitaryReportGeneralsEntity.GeneralData getPrimitive(JsonObject modelObject, String primitive) {
        JsonObject primitiveObject = getObject(modelObject, primitive);
        if (primitiveObject == null) {
            return null;
        }
        MilitaryReportGeneralsEntity.GeneralData primitiveModel = new MilitaryReportGeneralsEntity.GeneralData();

        primitiveModel.name = getString(primitiveObject, "name");

        JsonObject generalObject = getObject(primitiveObject, "general");

        MilitaryReportGeneralsEntity.General generalModel = null;
        if (generalObject != null) {
            generalModel = new MilitaryReportGeneralsEntity.General();

            generalModel.name = getString(generalObject, "name");
            generalModel.level = getInt(generalObject, "level");
            // The JSON key "img" is stored in imgPath. This is the one place in this file where
            // key and field names differ, so a rename on either side must be mirrored here.
            generalModel.imgPath = getString(generalObject, "img");
            generalModel.isBaby = getBoolean(generalObject, "isBaby");
            // Each gainedXP entry carries an int value and a string reason. Gson's getAsJsonObject
            // throws if an entry is not a JSON object.
            generalModel.gainedXP = getArray(generalObject, "gainedXP", new ElementParser<MilitaryReportGeneralsEntity.General.GainedXPItem>() {
                @Override
                public final MilitaryReportGeneralsEntity.General.GainedXPItem parseElement(JsonElement json) {
                    JsonObject gainedXPItemObject = json.getAsJsonObject();
                    MilitaryReportGeneralsEntity.General.GainedXPItem gainedXPItemModel = new MilitaryReportGeneralsEntity.General.GainedXPItem();

                    gainedXPItemModel.value = getInt(gainedXPItemObject, "value");
                    gainedXPItemModel.reason = getString(gainedXPItemObject, "reason");
                    return gainedXPItemModel;
                }
            });
            // Talents and skills share the same name, description, id and bonus fields. Bonus is
            // kept as a string, and only skills also carry a level.
            generalModel.talents = getArray(generalObject, "talents", new ElementParser<MilitaryReportGeneralsEntity.General.TalentsItem>() {
                @Override
                public final MilitaryReportGeneralsEntity.General.TalentsItem parseElement(JsonElement json) {
                    JsonObject talentsItemObject = json.getAsJsonObject();

                    MilitaryReportGeneralsEntity.General.TalentsItem talentsItemModel = new MilitaryReportGeneralsEntity.General.TalentsItem();

                    talentsItemModel.name = getString(talentsItemObject, "name");
                    talentsItemModel.description = getString(talentsItemObject, "description");
					talentsItemModel.id = getInt(talentsItemObject, "id");
                    talentsItemModel.bonus = getString(talentsItemObject, "bonus");
                    return talentsItemModel;
                }
            });
            // Built the same way as talents, with an extra int level read for each skill.
            generalModel.skills = getArray(generalObject, "skills", new ElementParser<MilitaryReportGeneralsEntity.General.SkillsItem>() {
                @Override
                public final MilitaryReportGeneralsEntity.General.SkillsItem parseElement(JsonElement json) {
                    JsonObject skillsItemObject = json.getAsJsonObject();

                    MilitaryReportGeneralsEntity.General.SkillsItem skillsItemModel = new MilitaryReportGeneralsEntity.General.SkillsItem();

                    skillsItemModel.name = getString(skillsItemObject, "name");
                    skillsItemModel.description = getString(skillsItemObject, "description");
					skillsItemModel.id = getInt(skillsItemObject, "id");
                    skillsItemModel.level = getInt(skillsItemObject, "level");
                    skillsItemModel.bonus = getString(skillsItemObject, "bonus");
                    return skillsItemModel;
                }
            });

            // Both flags are read after the three arrays. The reads are independent, so moving
            // them does not change the result.
            generalModel.isDead = getBoolean(generalObject, "isDead");
            generalModel.isExiled = getBoolean(generalObject, "isExiled");
        }
        primitiveModel.general = generalModel;
        return primitiveModel;
    }

    /**
     * The side helper returns GeneralData for both attacker and defender, so both sides share one
     * shape. Winner is stored both as a string and as the isAttackerWinner flag, each read
     * straight from JSON.
     */
    @Override
    public final BaseEntity createEntity(JsonObject modelObject, Type type, JsonDeserializationContext context) {
        MilitaryReportGeneralsEntity model = new MilitaryReportGeneralsEntity();

        model.winner = getString(modelObject, "winner");
        model.attacker = getPrimitive(modelObject, "attacker");
        model.defender = getPrimitive(modelObject, "defender");
        model.isAttackerWinner = getBoolean(modelObject, "isAttackerWinner");
        return model;
    }
}
