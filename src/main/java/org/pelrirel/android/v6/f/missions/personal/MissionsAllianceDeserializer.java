/*
 * Turns the alliance missions JSON into a MissionsAllianceEntity holding three lists: attacks on
 * the player's alliance, alliance army missions and alliance relocation missions. Each list comes
 * from getArray with its own anonymous element parser. Each parser casts the element to a JSON
 * object, creates a fresh item and fills it from keys of the same names with the outer
 * EntityParser helpers. The first two parsers read the same twelve keys. The relocation parser
 * reads the same keys except subType. No state is shared between the lists, so the three getArray
 * calls can run in any order.
 */
package org.pelrirel.android.v6.f.missions.personal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;

/**
 * Stateless apart from what EntityParser holds. Each createEntity call builds a new entity and new
 * items.
 */
public final class MissionsAllianceDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
            JsonDeserializationContext context) {
        MissionsAllianceEntity entity = new MissionsAllianceEntity();

        // The anonymous parser is an inner class, so its getInt, getString and getBoolean calls go
        // to this deserializer's inherited helpers.
        entity.attacksUponMyAlliance = getArray(json,
                "attacksUponMyAlliance", new JsonHelper.ElementParser<MissionsAllianceEntity.AttacksUponMyAllianceItem>() {
                    @Override
                    public MissionsAllianceEntity.AttacksUponMyAllianceItem parseElement(JsonElement element) {
                        // getAsJsonObject throws IllegalStateException for a non-object element,
                        // such as a number or null inside the array, and that exception ends the
                        // whole parse.
                        JsonObject attacksUponMyAllianceJson = element
                                .getAsJsonObject();

                        // A new item is made per element, so no two list entries share an
                        // instance.
                        MissionsAllianceEntity.AttacksUponMyAllianceItem attacksUponMyAllianceItem = new MissionsAllianceEntity.AttacksUponMyAllianceItem();
                        // id, fromId and toId are read as ints, while from and to, read below, are
                        // strings taken from separate keys.
                        attacksUponMyAllianceItem.id = getInt(
                                attacksUponMyAllianceJson, "id");
                        attacksUponMyAllianceItem.fromId = getInt(
                                attacksUponMyAllianceJson, "fromId");
                        attacksUponMyAllianceItem.toId = getInt(
                                attacksUponMyAllianceJson, "toId");
                        attacksUponMyAllianceItem.from = getString(
                                attacksUponMyAllianceJson, "from");
                        attacksUponMyAllianceItem.to = getString(
                                attacksUponMyAllianceJson, "to");
                        attacksUponMyAllianceItem.type = getInt(
                                attacksUponMyAllianceJson, "type");
                        attacksUponMyAllianceItem.subType = getInt(
                                attacksUponMyAllianceJson, "subType");
                        // tab is kept as a string, not as an int like type and direction.
                        attacksUponMyAllianceItem.tab = getString(
                                attacksUponMyAllianceJson, "tab");
                        attacksUponMyAllianceItem.direction = getInt(
                                attacksUponMyAllianceJson, "direction");
                        attacksUponMyAllianceItem.unitCount = getInt(
                                attacksUponMyAllianceJson, "unitCount");
                        // timeLeft is an int in these alliance lists, unlike the string timeLeft
                        // in the ally and details deserializers.
                        attacksUponMyAllianceItem.timeLeft = getInt(
                                attacksUponMyAllianceJson, "timeLeft");
                        attacksUponMyAllianceItem.detailsAvailable = getBoolean(
                                attacksUponMyAllianceJson, "detailsAvailable");

                        return attacksUponMyAllianceItem;
                    }
                });

        // Same key set and handling as the attacks list, but the results go into the separate
        // AllianceArmyMissionsItem type.
        entity.allianceArmyMissions = getArray(json, "allianceArmyMissions",
                new JsonHelper.ElementParser<MissionsAllianceEntity.AllianceArmyMissionsItem>() {
                    @Override
                    public MissionsAllianceEntity.AllianceArmyMissionsItem parseElement(JsonElement element) {
                        JsonObject allianceArmyMissionsJson = element
                                .getAsJsonObject();

                        // Built fresh for each element; only the item class differs from the
                        // attacks parser above.
                        MissionsAllianceEntity.AllianceArmyMissionsItem allianceArmyMissionsItem = new MissionsAllianceEntity.AllianceArmyMissionsItem();
                        allianceArmyMissionsItem.id = getInt(
                                allianceArmyMissionsJson, "id");
                        allianceArmyMissionsItem.fromId = getInt(
                                allianceArmyMissionsJson, "fromId");
                        allianceArmyMissionsItem.toId = getInt(
                                allianceArmyMissionsJson, "toId");
                        allianceArmyMissionsItem.from = getString(
                                allianceArmyMissionsJson, "from");
                        allianceArmyMissionsItem.to = getString(
                                allianceArmyMissionsJson, "to");
                        allianceArmyMissionsItem.type = getInt(
                                allianceArmyMissionsJson, "type");
                        allianceArmyMissionsItem.subType = getInt(
                                allianceArmyMissionsJson, "subType");
                        allianceArmyMissionsItem.tab = getString(
                                allianceArmyMissionsJson, "tab");
                        allianceArmyMissionsItem.direction = getInt(
                                allianceArmyMissionsJson, "direction");
                        allianceArmyMissionsItem.unitCount = getInt(
                                allianceArmyMissionsJson, "unitCount");
                        // Read as an int, matching the other alliance lists, so the three lists'
                        // time values can be compared directly.
                        allianceArmyMissionsItem.timeLeft = getInt(
                                allianceArmyMissionsJson, "timeLeft");
                        allianceArmyMissionsItem.detailsAvailable = getBoolean(
                                allianceArmyMissionsJson, "detailsAvailable");

                        return allianceArmyMissionsItem;
                    }
                });

        // The relocation list uses its own item type. Unlike the other two parsers, it does not
        // read subType.
        entity.allianceRelocationMissions = getArray(json,
                "allianceRelocationMissions", new JsonHelper.ElementParser<MissionsAllianceEntity.AllianceRelocationMissionsItem>() {
                    @Override
                    public MissionsAllianceEntity.AllianceRelocationMissionsItem parseElement(JsonElement element) {
                        JsonObject allianceRelocationMissionsJson = element
                                .getAsJsonObject();

                        // Each relocation element becomes a separate
                        // AllianceRelocationMissionsItem.
                        MissionsAllianceEntity.AllianceRelocationMissionsItem allianceRelocationMissionsItem = new MissionsAllianceEntity.AllianceRelocationMissionsItem();
                        allianceRelocationMissionsItem.id = getInt(
                                allianceRelocationMissionsJson, "id");
                        allianceRelocationMissionsItem.fromId = getInt(
                                allianceRelocationMissionsJson, "fromId");
                        allianceRelocationMissionsItem.toId = getInt(
                                allianceRelocationMissionsJson, "toId");
                        allianceRelocationMissionsItem.from = getString(
                                allianceRelocationMissionsJson, "from");
                        allianceRelocationMissionsItem.to = getString(
                                allianceRelocationMissionsJson, "to");
                        // Only type is read here, since the relocation parser skips subType.
                        allianceRelocationMissionsItem.type = getInt(
                                allianceRelocationMissionsJson, "type");
                        allianceRelocationMissionsItem.tab = getString(
                                allianceRelocationMissionsJson, "tab");
                        allianceRelocationMissionsItem.direction = getInt(
                                allianceRelocationMissionsJson, "direction");
                        allianceRelocationMissionsItem.unitCount = getInt(
                                allianceRelocationMissionsJson, "unitCount");
                        allianceRelocationMissionsItem.timeLeft = getInt(
                                allianceRelocationMissionsJson, "timeLeft");
                        // detailsAvailable is read with getBoolean, as in the other two lists.
                        allianceRelocationMissionsItem.detailsAvailable = getBoolean(
                                allianceRelocationMissionsJson,
                                "detailsAvailable");

                        return allianceRelocationMissionsItem;
                    }
                });

        // The entity holds whatever getArray produced for the three keys. Nothing here checks
        // those results.
        return entity;
    }
}
