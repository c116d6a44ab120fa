/*
 * Builds the ticket-purchase entity: a reward, a sold count, a list of ticket packs with their
 * diamond, gold and item costs, and the available gold and diamond amounts. At most one
 * ImperialItem is taken from the ioItems array. Packs are parsed inline, while the item goes
 * through the Gson context so its registered deserializer applies.
 */
package org.pelrirel.android.v6.gson.tavern;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;

public class TavernLoadBuyTicketsParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        TavernLoadBuyTicketsEntity entity = new TavernLoadBuyTicketsEntity();
        entity.reward = getInt(json, "reward");
        entity.soldTickets = getInt(json, "soldTickets");
        entity.ticketPacks = getArray(json, "ticketPacks",
                new JsonHelper.ElementParser<TavernLoadBuyTicketsEntity.TicketPack>() {
                    @Override
                    public TavernLoadBuyTicketsEntity.TicketPack parseElement(JsonElement jsonElement) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        TavernLoadBuyTicketsEntity.TicketPack item
                                = new TavernLoadBuyTicketsEntity.TicketPack();;
                        item.diamonds = getInt(jsonObject, "diamonds");
                        item.gold = getInt(jsonObject, "gold");
                        item.amount = getInt(jsonObject, "amount");
                        // The JSON key ioItemCount lands in itemCountCost, so the two names must
                        // stay paired whenever either side changes.
                        item.itemCountCost = getInt(jsonObject, "ioItemCount");

                        return item;
                    }
                });
        // The available amounts are read with getLong, unlike the int prices inside each pack.
        entity.availableGold = getLong(json, "availableGold");
        entity.availableDiamonds = getLong(json, "availableDiamonds");

        // A missing ioItems key or an empty array leaves ioItems unset. For an array of two
        // objects, only the first object is deserialized.
        if (json.has("ioItems")) {
            JsonArray itemsArray = json.getAsJsonArray("ioItems");

            // only the first item of the array is used
            if (null!=itemsArray && itemsArray.size()>0) {
                entity.ioItems = context.deserialize(itemsArray.get(0), ImperialItem.class);
            }
        }

        return entity;
    }
}
