/*
 * Turns a page of current tavern tickets into a TavernCurrentTicketsEntity. The isLastPage flag is
 * copied as is, and each element of the currentTickets array is mapped into a CurrentTicketsItem
 * by the inline element parser handed to getArray.
 */
package org.pelrirel.android.v6.gson.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;

public class TavernCurrentTicketsParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        TavernCurrentTicketsEntity entity = new TavernCurrentTicketsEntity();
        entity.isLastPage = getBoolean(json, "isLastPage");
        entity.currentTickets = getArray(json, "currentTickets",
                new JsonHelper.ElementParser<TavernCurrentTicketsEntity.CurrentTicketsItem>() {
                    @Override
                    public TavernCurrentTicketsEntity.CurrentTicketsItem parseElement(JsonElement jsonElement) {
                        // Each array element must be a JSON object, because Gson's getAsJsonObject
                        // throws IllegalStateException for a number, string or array element.
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        TavernCurrentTicketsEntity.CurrentTicketsItem item
                                = new TavernCurrentTicketsEntity.CurrentTicketsItem();
                        // ticketCode and date are kept as raw strings with no date parsing here,
                        // while price and type are read as ints.
                        item.ticketCode = getString(jsonObject, "ticketCode");
                        item.date = getString(jsonObject, "date");
                        item.price = getInt(jsonObject, "price");
                        item.type = getInt(jsonObject, "type");

                        return item;
                    }
                });
        return entity;
    }
}
