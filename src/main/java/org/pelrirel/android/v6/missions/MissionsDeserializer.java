/*
 * Builds the missions overview as a MissionsEntity from a nested missions object. When that object
 * is present, it reads two counters and two lists, personal and alliance, each through getArray
 * with an anonymous element parser. When getObject yields null, the whole Missions part stays null
 * and no list is read. The parsers reach the inherited EntityParser helpers of this deserializer
 * and build a new item per array element.
 */
package org.pelrirel.android.v6.missions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;

public final class MissionsDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
            JsonDeserializationContext context) {
        MissionsEntity entity = new MissionsEntity();

        // getObject can yield null, and the null check below depends on that. Callers then find
        // entity.missions null rather than an empty Missions.
        JsonObject missionsJson = getObject(json, "missions");
        MissionsEntity.Missions missions = null;

        if (missionsJson != null) {
            missions = new MissionsEntity.Missions();
            // The keys are spelled incommingAttacks and incommingAllianceAttacks, and they must
            // match the JSON exactly for the counters to be read.
            missions.incommingAttacks = getInt(missionsJson,
                    "incommingAttacks");
            missions.incommingAllianceAttacks = getInt(missionsJson,
                    "incommingAllianceAttacks");
            // Each personal element has to be a JSON object; any other element makes
            // getAsJsonObject throw IllegalStateException.
            missions.personal = getArray(missionsJson, "personal",
                    new JsonHelper.ElementParser<MissionsEntity.Missions.PersonalItem>() {

                        @Override
                        public MissionsEntity.Missions.PersonalItem parseElement(JsonElement element) {
                            JsonObject personalJson = element.getAsJsonObject();

                            MissionsEntity.Missions.PersonalItem personalItem = new MissionsEntity.Missions.PersonalItem();
                            // id and timeLeft are read as ints, as in the alliance list below.
                            personalItem.id = getInt(personalJson, "id");
                            personalItem.from = getString(personalJson, "from");
                            personalItem.to = getString(personalJson, "to");
                            personalItem.timeLeft = getInt(personalJson,
                                    "timeLeft");
                            personalItem.type = getInt(personalJson, "type");
                            personalItem.subType = getInt(personalJson,
                                    "subType");
                            // enemyHoldingType and isHoldingDestroyed are read only for personal
                            // items. The alliance parser reads neither.
                            personalItem.enemyHoldingType = getInt(
                                    personalJson, "enemyHoldingType");
                            personalItem.tab = getString(personalJson, "tab");
                            personalItem.direction = getInt(personalJson,
                                    "direction");
                            personalItem.isOwnMission = getBoolean(
                                    personalJson, "isOwnMission");
                            personalItem.isHoldingDestroyed = getBoolean(
                                    personalJson, "isHoldingDestroyed");

                            return personalItem;
                        }
                    });
            // Alliance items share most keys with personal ones but have their own item type, so
            // the two lists are filled independently.
            missions.alliance = getArray(missionsJson, "alliance",
                    new JsonHelper.ElementParser<MissionsEntity.Missions.AllianceItem>() {
                        @Override
                        public MissionsEntity.Missions.AllianceItem parseElement(JsonElement element) {
                            JsonObject allianceJson = element
                                    .getAsJsonObject();

                            MissionsEntity.Missions.AllianceItem allianceItem = new MissionsEntity.Missions.AllianceItem();
                            allianceItem.id = getInt(allianceJson, "id");
                            allianceItem.from = getString(allianceJson, "from");
                            allianceItem.to = getString(allianceJson, "to");
                            allianceItem.timeLeft = getInt(allianceJson,
                                    "timeLeft");
                            allianceItem.type = getInt(allianceJson, "type");
                            allianceItem.subType = getInt(allianceJson,
                                    "subType");
                            allianceItem.tab = getString(allianceJson, "tab");
                            allianceItem.direction = getInt(allianceJson,
                                    "direction");
                            // isOwnMission is the last field read. Alliance items get no holding
                            // fields.
                            allianceItem.isOwnMission = getBoolean(
                                    allianceJson, "isOwnMission");

                            return allianceItem;
                        }
                    });
        }

        // Assigned after the null check, so entity.missions is either a fully built Missions or
        // null.
        entity.missions = missions;

        return entity;
    }
}
