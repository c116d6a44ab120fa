/*
 * Builds a TownHallAllConstructionsEntity from JSON that lists every holding with its construction
 * queue, along with cut-short settings, the diamond balance and imperial items. createEntity fills
 * the top-level fields first, then walks the holdings array with a parser that runs a second
 * parser over each holding's queue. Queue entries carry the same fields as the build screen's
 * queue entries, plus purposeType. Imperial items again go through the Gson context, and no value
 * is computed: every field is copied as read.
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
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class TownHallAllConstructionsConverter extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonData, Type executionType, JsonDeserializationContext context) {
        TownHallAllConstructionsEntity entity = new TownHallAllConstructionsEntity();
        entity.canCutShort = getBoolean(jsonData, "canCutShort");
        entity.cutShortFrom = getString(jsonData, "cutShortFrom");
        entity.availableDiamonds = getInt(jsonData, "availableDiamonds");
        // Each holding element must be a JSON object, because Gson's getAsJsonObject throws
        // IllegalStateException for any other element kind.
        entity.holdings = getArray(jsonData, "holdings", new JsonHelper.ElementParser<TownHallAllConstructionsEntity.HoldingsItem>() {
            @Override
            public TownHallAllConstructionsEntity.HoldingsItem parseElement(JsonElement jsonElement) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                TownHallAllConstructionsEntity.HoldingsItem item = new TownHallAllConstructionsEntity.HoldingsItem();
                item.id = getInt(jsonObject, "id");
                item.typeId = getInt(jsonObject, "typeId");
                item.name = getString(jsonObject, "name");
                // The queue parser shadows jsonElement, jsonObject and item, so the reads inside
                // apply to one queue entry and fill that entry.
                item.queue = getArray(jsonObject, "queue", new JsonHelper.ElementParser<TownHallAllConstructionsEntity.HoldingsItem.QueueItem>() {
                    @Override
                    public TownHallAllConstructionsEntity.HoldingsItem.QueueItem parseElement(JsonElement jsonElement) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        TownHallAllConstructionsEntity.HoldingsItem.QueueItem item = new TownHallAllConstructionsEntity.HoldingsItem.QueueItem();
                        item.id = getInt(jsonObject, "id");
                        item.typeId = getInt(jsonObject, "typeId");
                        item.level = getInt(jsonObject, "level");
                        item.inConstruction = getBoolean(jsonObject, "inConstruction");
                        item.timeLeft = getInt(jsonObject, "timeLeft");
                        item.name = getString(jsonObject, "name");
                        item.description = getString(jsonObject, "description");
                        item.diamondCost = getInt(jsonObject, "diamondCost");
                        item.refundWood = getInt(jsonObject, "refundWood");
                        item.refundIron = getInt(jsonObject, "refundIron");
                        item.refundStone = getInt(jsonObject, "refundStone");
                        item.refundGold = getInt(jsonObject, "refundGold");
                        JsonObject availableOptions = getObject(jsonObject, "availableOptions");
                        // availableOptions is null when getObject yields nothing, and the if below
                        // keeps the flag writes off that null.
                        item.availableOptions = availableOptions == null ? null : new TownHallAllConstructionsEntity.HoldingsItem.QueueItem.AvailableOptions();
                        if (availableOptions != null) {
                            item.availableOptions.canSwitch = getBoolean(availableOptions, "canSwitch");
                            item.availableOptions.canCancel = getBoolean(availableOptions, "canCancel");
                            item.availableOptions.canFastEnd = getBoolean(availableOptions, "canFastEnd");
                        }
                        // purposeType is read as a plain string, and no check is made against a
                        // known set of values.
                        item.purposeType = getString(jsonObject, "purposeType");
                        return item;
                    }
                });
                return item;
            }
        });
        // The JSON key "ioItems" fills imperialItems, and each element is deserialized by the Gson
        // context as an ImperialItem rather than by a hand-written parser.
        entity.imperialItems = getArray(jsonData, "ioItems", new JsonHelper.ElementParser<ImperialItem>() {
            @Override
            public ImperialItem parseElement(JsonElement jsonElement) {
                return context.deserialize(jsonElement, ImperialItem.class);
            }
        });
        return entity;
    }
}
