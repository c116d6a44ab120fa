/*
 * Parses one member's armies view into an AllianceMemberAmiesEntity, reading the user name, an
 * "army" array of unit stacks and a "trainings" array of queued trainings. Each array is walked by
 * its own anonymous ElementParser, which turns one JSON object into one item; the two lists are
 * parsed independently and share no state.
 */
package org.pelrirel.android.v6.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;

public final class AllianceMemberAmiesDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AllianceMemberAmiesEntity entity = new AllianceMemberAmiesEntity();
        entity.userName = getString(json, "userName");
        // Each army element becomes an ArmyItem that holds the unit's stats; a non-object element
        // makes getAsJsonObject throw.
        entity.army = getArray(json, "army", new JsonHelper.ElementParser<AllianceMemberAmiesEntity.ArmyItem>() {
            @Override
            public AllianceMemberAmiesEntity.ArmyItem parseElement(JsonElement jsonElement) {
                JsonObject obj = jsonElement.getAsJsonObject();

                AllianceMemberAmiesEntity.ArmyItem dest = new AllianceMemberAmiesEntity.ArmyItem();
                
                // Here the unit type is read as a string, unlike the training entries below, where
                // "type" is read as an int.
                dest.type = getString(obj, "type");
                dest.name = getString(obj, "name");
                dest.description = getString(obj, "description");
                dest.count = getInt(obj, "count");
                dest.attack = getInt(obj, "attack");
                dest.hitPoints = getInt(obj, "hitPoints");
                // speed, pillageStrength and upkeep are read as doubles because they can be
                // fractional, while count, attack, hitPoints and carryingCapacity are ints.
                dest.speed = getDouble(obj, "speed");
                dest.carryingCapacity = getInt(obj, "carryingCapacity");
                dest.pillageStrength = getDouble(obj, "pillageStrength");
                dest.upkeep = getDouble(obj, "upkeep");
                
                return dest;
            }
        });
        // Trainings are parsed after the army, but neither list depends on the other, so the two
        // calls could run in either order.
        entity.trainings = getArray(json, "trainings", new JsonHelper.ElementParser<AllianceMemberAmiesEntity.TrainingsItem>() {
            @Override
            public AllianceMemberAmiesEntity.TrainingsItem parseElement(JsonElement jsonElement) {
                JsonObject obj = jsonElement.getAsJsonObject();

                AllianceMemberAmiesEntity.TrainingsItem dest = new AllianceMemberAmiesEntity.TrainingsItem();
                
                dest.province = getString(obj, "province");
                dest.type = getInt(obj, "type");
                dest.name = getString(obj, "name");
                dest.count = getInt(obj, "count");
                dest.timeLeft = getInt(obj, "timeLeft");
                // isPending is kept next to timeLeft so the entry can be told apart from a
                // training that is already running.
                dest.isPending = getBoolean(obj, "isPending");
                
                return dest;
            }
        });
        return entity;
    }
}
