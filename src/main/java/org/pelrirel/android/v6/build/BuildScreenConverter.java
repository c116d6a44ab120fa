/*
 * Converts the build screen's JSON into a BuildScreenEntity holding flags and messages, available
 * resources, the construction queue, the buildable items and imperial items. Besides copying
 * fields, it works out for each buildable item how much of each resource is missing by comparing
 * the item's cost with the available resources through subtractNonNegative. That makes order
 * matter: availableResources must be filled before the items array is parsed, because the items
 * parser reads entity.availableResources through the captured local. Imperial items are not read
 * field by field but passed to the Gson deserialization context.
 */
package org.pelrirel.android.v6.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class BuildScreenConverter extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonData, Type executionType, JsonDeserializationContext context) {
        BuildScreenEntity entity = new BuildScreenEntity();

        entity.isUnderAttack = getBoolean(jsonData, "isUnderAttack");
        entity.canCutShort = getBoolean(jsonData, "canCutShort");
        entity.cutShortFrom = getString(jsonData, "cutShortFrom");
        entity.isProvinceLocked = getBoolean(jsonData, "isProvinceLocked");
        entity.noRightsMessage = getString(jsonData, "noRightsMessage");
        JsonObject availableResources = getObject(jsonData, "availableResources");
        // Staying null here also turns off the missing-resource computation for every buildable
        // item parsed below.
        entity.availableResources = availableResources == null ? null : new BuildScreenEntity.AvailableResources();
        if (availableResources != null) {
            entity.availableResources.wood = getLong(availableResources, "wood");
            entity.availableResources.iron = getLong(availableResources, "iron");
            entity.availableResources.stone = getLong(availableResources, "stone");
            entity.availableResources.gold = getLong(availableResources, "gold");
        }
        // Each queue element must be a JSON object, or Gson's getAsJsonObject throws
        // IllegalStateException.
        entity.queue = getArray(jsonData, "queue", new JsonHelper.ElementParser<BuildScreenEntity.QueueItem>() {
            @Override
            public BuildScreenEntity.QueueItem parseElement(JsonElement jsonElement) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                BuildScreenEntity.QueueItem item = new BuildScreenEntity.QueueItem();
                item.id = getInt(jsonObject, "id");
                item.typeId = getInt(jsonObject, "typeId");
                item.level = getInt(jsonObject, "level");
                item.name = getString(jsonObject, "name");
                item.description = getString(jsonObject, "description");
                item.inConstruction = getBoolean(jsonObject, "inConstruction");
                item.timeLeft = getInt(jsonObject, "timeLeft");
                item.refundDescription = getString(jsonObject, "refundDescription");
                item.diamondCost = getInt(jsonObject, "diamondCost");
                item.refundWood = getInt(jsonObject, "refundWood");
                item.refundIron = getInt(jsonObject, "refundIron");
                item.refundStone = getInt(jsonObject, "refundStone");
                item.refundGold = getInt(jsonObject, "refundGold");
                JsonObject availableOptions = getObject(jsonObject, "availableOptions");
                // Per entry, availableOptions follows the same null-or-filled pattern as the
                // top-level resources.
                item.availableOptions = availableOptions == null ? null : new BuildScreenEntity.QueueItem.AvailableOptions();
                if (availableOptions != null) {
                    item.availableOptions.canSwitch = getBoolean(availableOptions, "canSwitch");
                    item.availableOptions.canCancel = getBoolean(availableOptions, "canCancel");
                    item.availableOptions.canFastEnd = getBoolean(availableOptions, "canFastEnd");
                }
                return item;
            }
        });
        // This parser runs after availableResources is set, and it reads that field from the
        // captured entity to compute shortfalls.
        entity.items = getArray(jsonData, "items", new JsonHelper.ElementParser<BuildScreenEntity.ItemsItem>() {
            @Override
            public BuildScreenEntity.ItemsItem parseElement(JsonElement jsonElement) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                BuildScreenEntity.ItemsItem item = new BuildScreenEntity.ItemsItem();
                item.typeId = getInt(jsonObject, "typeId");
                item.level = getInt(jsonObject, "level");
                item.name = getString(jsonObject, "name");
                item.allianceLevel = getInt(jsonObject, "allianceLevel");
                item.upgradable = getBoolean(jsonObject, "upgradable");
                item.isAvailable = getBoolean(jsonObject, "isAvailable");
                item.isTransportAvailable = getBoolean(jsonObject, "isTransportAvailable");
                item.isFotressBroken = getBoolean(jsonObject, "isFotressBroken");
                item.isMaxLevel = getBoolean(jsonObject, "isMaxLevel");
                item.description = getString(jsonObject, "description");
                item.wood = getLong(jsonObject, "wood");
                item.iron = getLong(jsonObject, "iron");
                item.stone = getLong(jsonObject, "stone");
                item.gold = getLong(jsonObject, "gold");
                item.hasCapacity = getBoolean(jsonObject, "hasCapacity");
                item.buildTime = getString(jsonObject, "buildTime");
                item.buildTimeSeconds = getInt(jsonObject, "buildTimeSeconds");
                item.maxToBuild = getInt(jsonObject, "maxToBuild");
                // Requirements are parsed before the shortfall block because
                // hasMissingRequirements below tests this list.
                item.requirements = getArray(jsonObject, "requirements", (new JsonHelper.ElementParser<BuildScreenEntity.ItemsItem.RequirementsItem>() {
                    @Override
                    public BuildScreenEntity.ItemsItem.RequirementsItem parseElement(JsonElement jsonElement) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        BuildScreenEntity.ItemsItem.RequirementsItem item = new BuildScreenEntity.ItemsItem.RequirementsItem();
                        item.id = getInt(jsonObject, "id");
                        item.level = getInt(jsonObject, "level");
                        item.name = getString(jsonObject, "name");
                        return item;
                    }
                }));
                // If availableResources is null, the missing fields are not assigned here and keep
                // whatever value the entity starts with. For example, wood 500 against 320
                // available gives missingWood 180, and stone 100 against 300 available gives 0.
                if (entity.availableResources != null) {
                    item.missingWood = subtractNonNegative(item.wood, entity.availableResources.wood);
                    item.missingStone = subtractNonNegative(item.stone, entity.availableResources.stone);
                    item.missingIron = subtractNonNegative(item.iron, entity.availableResources.iron);
                    item.missingGold = subtractNonNegative(item.gold, entity.availableResources.gold);
                }
                // True when any shortfall is above zero or when requirements is non-null; the test
                // looks only at whether the list exists, not at its contents.
                item.hasMissingRequirements = item.missingWood > 0 || item.missingStone > 0 || item.missingIron > 0 || item.missingGold > 0 || item.requirements != null;
                // These two fields do not feed the computation above, so their place after it has
                // no effect on the result.
                item.availableAfter = getString(jsonObject, "availableAfter");
                item.isAlignedIndestructibleColony = getBoolean(jsonObject, "isAlignedIndestructibleColony");

                return item;
            }
        });
        entity.availableDiamonds = getInt(jsonData, "availableDiamonds");
        entity.hasRights = getBoolean(jsonData, "hasRights");
        entity.isQueueFull = getBoolean(jsonData, "isQueueFull");

        // The JSON key is "ioItems" but it fills imperialItems. Each element goes to
        // context.deserialize, so whatever Gson adapter handles ImperialItem decides its shape,
        // and this converter never touches its fields.
        entity.imperialItems = getArray(jsonData, "ioItems", new JsonHelper.ElementParser<ImperialItem>() {
            @Override
            public ImperialItem parseElement(JsonElement jsonElement) {
                return context.deserialize(jsonElement, ImperialItem.class);
            }
        });

        return entity;
    }

    /**
     * Returns how much of a resource is still needed: required minus available, clamped at zero so
     * a surplus never shows as a negative shortfall. Worked cases: (500, 320) gives 180, (100,
     * 300) gives -200 and then 0, and equal values give 0. It is static and reads no state.
     */
    static long subtractNonNegative(long required, long available) {
        // The parameter is reused to hold the difference; only the local copy changes.
        required = required - available;
        if (required < 0) {
            required = 0;
        }
        return required;
    }
}
