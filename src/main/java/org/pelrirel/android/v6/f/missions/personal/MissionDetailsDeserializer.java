/*
 * Turns one mission's JSON object into a MissionDetailsEntity. Flat fields are copied one by one
 * with the inherited getInt, getString and getBoolean helpers. The nested lootedResources object
 * is built only when getObject returns it. The army and ioItems arrays each go to getArray with
 * their own element parser. Army entries are read field by field, while ioItems entries are passed
 * back to Gson's context, so ImperialItem uses whatever deserializer the Gson instance has for
 * that class.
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
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;

public final class MissionDetailsDeserializer extends EntityParser {

    /**
     * context is declared final so that the anonymous ioItems parser further down can capture it
     * and use it.
     */
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
            final JsonDeserializationContext context) {
        MissionDetailsEntity entity = new MissionDetailsEntity();

        entity.availableDiamonds = getInt(json, "availableDiamonds");
        entity.type = getInt(json, "type");
        entity.subType = getInt(json, "subType");
        entity.from = getString(json, "from");
        entity.to = getString(json, "to");
        entity.unitCount = getInt(json, "unitCount");
        // timeLeft stays the raw string from the JSON. No number is parsed from it here.
        entity.timeLeft = getString(json, "timeLeft");
        entity.armyMorale = getInt(json, "armyMorale");
        entity.cargoCapacity = getInt(json, "cargoCapacity");
        entity.direction = getInt(json, "direction");
        entity.canFastEnd = getBoolean(json, "canFastEnd");
        entity.diamondPrice = getInt(json, "diamondPrice");
        entity.holdingId = getInt(json, "holdingId");
        entity.holdingType = getInt(json, "holdingType");
        entity.enemyHoldingId = getInt(json, "enemyHoldingId");
        entity.enemyHoldingType = getInt(json, "enemyHoldingType");
        entity.userId = getInt(json, "userId");
        entity.userName = getString(json, "userName");
        entity.spyMissionId = getInt(json, "spyMissionId");

        // When getObject yields null, lootedResources stays null on the entity rather than
        // becoming a zero-filled object, so code that reads the entity has to check it.
        JsonObject lootedResourcesJson = getObject(json, "lootedResources");
        MissionDetailsEntity.LootedResources lootedResources = null;

        if (lootedResourcesJson != null) {
            lootedResources = new MissionDetailsEntity.LootedResources();
            lootedResources.wood = getInt(lootedResourcesJson, "wood");
            lootedResources.iron = getInt(lootedResourcesJson, "iron");
            lootedResources.stone = getInt(lootedResourcesJson, "stone");
            lootedResources.gold = getInt(lootedResourcesJson, "gold");
        }
        entity.lootedResources = lootedResources;

        // The parser turns one array element into an ArmyItem. An element that is not a JSON
        // object makes getAsJsonObject throw IllegalStateException, and that exception leaves
        // createEntity.
        entity.army = getArray(json, "army", new JsonHelper.ElementParser<MissionDetailsEntity.ArmyItem>() {
            @Override
            public MissionDetailsEntity.ArmyItem parseElement(JsonElement element) {
                JsonObject armyJson = element.getAsJsonObject();

                MissionDetailsEntity.ArmyItem armyItem = new MissionDetailsEntity.ArmyItem();
                armyItem.type = getString(armyJson, "type");
                armyItem.name = getString(armyJson, "name");
                armyItem.description = getString(armyJson, "description");
                armyItem.count = getInt(armyJson, "count");

                return armyItem;
            }
        });
        entity.canSpy = getBoolean(json, "canSpy");
        entity.canReturn = getBoolean(json, "canReturn");
        entity.isOwnMission = getBoolean(json, "isOwnMission");
        entity.isHoldingDestroyed = getBoolean(json, "isHoldingDestroyed");
        entity.canFastReturn = getBoolean(json, "canFastReturn");
        entity.diamondPriceReturn = getInt(json, "diamondPriceReturn");
        entity.canSimulate = getBoolean(json, "canSimulate");
        entity.ioItems = getArray(json, "ioItems",
                new JsonHelper.ElementParser<ImperialItem>() {
                    @Override
                    public ImperialItem parseElement(JsonElement element) {
                        // Delegating to context lets Gson choose the adapter registered for
                        // ImperialItem, or its reflective default, instead of reading item fields
                        // here.
                        ImperialItem item = context.deserialize(element,
                                ImperialItem.class);
                        return item;
                    }
                });
        entity.boosterWarning = getString(json, "boosterWarning");

        return entity;
    }
}
