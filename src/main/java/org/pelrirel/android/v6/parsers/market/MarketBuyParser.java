/*
 * Converts one JSON object into a MarketBuyEntity. It holds the buyer's available gold and
 * purchase cap as longs, a nested resource summary with total amount and lowest and average
 * prices, the list of offers and a trade-ban flag. Offers are parsed by an anonymous ElementParser
 * that getArray applies to each element, giving a price as a double and an amount as an int.
 */
package org.pelrirel.android.v6.parsers.market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;

public final class MarketBuyParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext gson) {
        MarketBuyEntity marketBuyEntity = new MarketBuyEntity();
        // availableGold and maxToBuy use getLong while the amounts use getInt, so only these two
        // totals can go beyond the int range.
        marketBuyEntity.availableGold = getLong(obj, "availableGold");
        // A null result from getObject leaves resource null, not an object with zero prices.
        JsonObject resourceObj = getObject(obj, "resource");
        MarketBuyEntity.Resource resource;
        if (resourceObj == null) {
            resource = null;
        } else {
            resource = new MarketBuyEntity.Resource();
            resource.totalAmount = getInt(resourceObj, "totalAmount");
            resource.lowestPrice = getDouble(resourceObj, "lowestPrice");
            resource.averagePrice = getDouble(resourceObj, "averagePrice");
        }
        marketBuyEntity.resource = resource;
        marketBuyEntity.offers = getArray(obj, "offers", new JsonHelper.ElementParser<MarketBuyEntity.OffersItem>() {
            @Override
            public final MarketBuyEntity.OffersItem parseElement(JsonElement item) {
                JsonObject jsonObject = item.getAsJsonObject();
                MarketBuyEntity.OffersItem offersItem = new MarketBuyEntity.OffersItem();
                offersItem.price = MarketBuyParser.getDouble(jsonObject, "price");
                offersItem.amount = MarketBuyParser.getInt(jsonObject, "amount");
                return offersItem;
            }
        });
        marketBuyEntity.hasTradeBan = getBoolean(obj, "hasTradeBan");
        marketBuyEntity.maxToBuy = getLong(obj, "maxToBuy");
        return marketBuyEntity;
    }
}
