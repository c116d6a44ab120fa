/*
 * Builds an ImperialRoadEntity from a Gson JsonObject. It first copies the top-level flags and
 * counters, then maps the "queue" and "items" arrays entry by entry through anonymous
 * ElementParser callbacks, and last reads the optional "availableResources" object. Nested objects
 * are built only when getObject returns non-null; otherwise the matching entity field stays null
 * rather than holding an empty object. The method works only on the object passed in and keeps no
 * state between calls, so one instance can parse many responses.
 */
package org.pelrirel.android.v6.f.commerce;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;

/**
 * Relies on the EntityParser base for the getBoolean, getInt, getString, getLong, getObject and
 * getArray helpers used throughout.
 */
public final class ImperialRoadDeserializer extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        ImperialRoadEntity entity = new ImperialRoadEntity();
        entity.isUnderAttack = getBoolean(jsonObject, "isUnderAttack");
        entity.canCutShort = getBoolean(jsonObject, "canCutShort");
        entity.cutShortFrom = getString(jsonObject, "cutShortFrom");
        entity.isProvinceLocked = getBoolean(jsonObject, "isProvinceLocked");
        entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
        // Each queue entry is converted with getAsJsonObject, which in Gson throws
        // IllegalStateException when the entry is not an object. A queue holding a bare number or
        // string therefore aborts the whole parse.
        entity.queue = getArray(jsonObject, "queue", new JsonHelper.ElementParser<ImperialRoadEntity.QueueItem>() {
            @Override
            public ImperialRoadEntity.QueueItem parseElement(JsonElement element) {
                JsonObject obj = element.getAsJsonObject();
                ImperialRoadEntity.QueueItem item = new ImperialRoadEntity.QueueItem();
                item.id = getInt(obj, "id");
                item.typeId = getInt(obj, "typeId");
                item.level = getInt(obj, "level");
                item.inConstruction = getBoolean(obj, "inConstruction");
                item.timeLeft = getInt(obj, "timeLeft");
                item.name = getString(obj, "name");
                item.description = getString(obj, "description");
                item.diamondCost = getInt(obj, "diamondCost");
                item.refundDescription = getString(obj, "refundDescription");
                item.refundWood = getInt(obj, "refundWood");
                item.refundIron = getInt(obj, "refundIron");
                item.refundStone = getInt(obj, "refundStone");
                item.refundGold = getInt(obj, "refundGold");

                // availableOptions is optional for each queue entry. When it is missing,
                // item.availableOptions is null, so callers must null-check it before reading
                // canSwitch, canCancel or canFastEnd.
                JsonObject element1 = getObject(obj, "availableOptions");
                ImperialRoadEntity.QueueItem.AvailableOptions availableOptions;
                if (element1 == null) {
                    availableOptions = null;
                } else {
                    availableOptions = new ImperialRoadEntity.QueueItem.AvailableOptions();
                    availableOptions.canSwitch = getBoolean(element1, "canSwitch");
                    availableOptions.canCancel = getBoolean(element1, "canCancel");
                    availableOptions.canFastEnd = getBoolean(element1, "canFastEnd");
                }
                item.availableOptions = availableOptions;

                return item;
            }
        });
        // Resource costs here are read as int, while buildTime stays a string, so any formatting
        // of the build time is left to the caller.
        entity.items = getArray(jsonObject, "items", new JsonHelper.ElementParser<ImperialRoadEntity.ItemsItem>() {
            @Override
            public ImperialRoadEntity.ItemsItem parseElement(JsonElement element) {
                JsonObject obj = element.getAsJsonObject();
                ImperialRoadEntity.ItemsItem itemsItem = new ImperialRoadEntity.ItemsItem();
                itemsItem.typeId = getInt(obj, "typeId");
                itemsItem.level = getInt(obj, "level");
                itemsItem.name = getString(obj, "name");
                itemsItem.description = getString(obj, "description");
                itemsItem.wood = getInt(obj, "wood");
                itemsItem.iron = getInt(obj, "iron");
                itemsItem.stone = getInt(obj, "stone");
                itemsItem.gold = getInt(obj, "gold");
                itemsItem.buildTime = getString(obj, "buildTime");
                itemsItem.tradePotential = getInt(obj, "tradePotential");
                itemsItem.tradeLevel = getInt(obj, "tradeLevel");
                itemsItem.tradeGoldIncome = getInt(obj, "tradeGoldIncome");
                itemsItem.upgradable = getBoolean(obj, "upgradable");
                itemsItem.isAvailable = getBoolean(obj, "isAvailable");
                itemsItem.isMaxLevel = getBoolean(obj, "isMaxLevel");
                itemsItem.isTransportAvailable = getBoolean(obj, "isTransportAvailable");
                return itemsItem;
            }
        });

        // Stored resources are read with getLong, unlike the int costs in items. An affordability
        // check compares a long stock against an int cost for each of wood, iron, stone and gold.
        JsonObject json = getObject(jsonObject, "availableResources");
        ImperialRoadEntity.AvailableResources availableResources;
        if (json == null) {
            availableResources = null;
        } else {
            availableResources = new ImperialRoadEntity.AvailableResources();
            availableResources.wood = getLong(json, "wood");
            availableResources.iron = getLong(json, "iron");
            availableResources.stone = getLong(json, "stone");
            availableResources.gold = getLong(json, "gold");
        }
        entity.availableResources = availableResources;

        // hasRoad is read last, but the order does not matter because each getter reads on its own
        // from jsonObject.
        entity.hasRoad = getBoolean(jsonObject, "hasRoad");
        return entity;
    }
}
