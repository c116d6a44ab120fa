/*
 * Builds a MarketSellEntity from one JSON object. It reads commission and fee, a nested resource
 * with maximum amount and two prices, the diamond balance and price, posting and ban flags, the
 * market type, and optionally a list of ImperialItem. Those items are not read field by field
 * here. Each element is handed back to the Gson deserialization context, so the adapter Gson holds
 * for ImperialItem decides how they are read.
 */
package org.pelrirel.android.v6.parsers.market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;

public final class MarketSellParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type, final JsonDeserializationContext gson) {
        MarketSellEntity marketSellEntity = new MarketSellEntity();
        marketSellEntity.tradeCommission = getInt(obj, "tradeCommission");
        marketSellEntity.fee = getDouble(obj, "fee");
        JsonObject resourceObj = getObject(obj, "resource");
        MarketSellEntity.Resource resource;
        if (resourceObj == null) {
            resource = null;
        } else {
            resource = new MarketSellEntity.Resource();
            resource.maxAmount = getInt(resourceObj, "maxAmount");
            resource.lowestPrice = getDouble(resourceObj, "lowestPrice");
            resource.imperialMerchantPrice = getDouble(resourceObj, "imperialMerchantPrice");
        }
        marketSellEntity.resource = resource;
        marketSellEntity.availableDiamonds = getInt(obj, "availableDiamonds");
        marketSellEntity.canPostOffer = getBoolean(obj, "canPostOffer");
        marketSellEntity.hasTradeBan = getBoolean(obj, "hasTradeBan");
        // The sellType field is filled from the JSON key marketType.
        marketSellEntity.sellType = getInt(obj, "marketType");
        marketSellEntity.merchantDiamondsPrice = getInt(obj, "merchantDiamondsPrice");
        // Without an ioItems key the list is never assigned, leaving imperialItems at the entity's
        // own default. getAsJsonArray is only reached when the key exists.
        if (obj.has("ioItems")) {
            marketSellEntity.imperialItems = parseArray(obj.getAsJsonArray("ioItems"), new JsonHelper.ElementParser<ImperialItem>() {
                @Override
                public final ImperialItem parseElement(JsonElement item) {
                    return (ImperialItem) gson.deserialize(item, ImperialItem.class);
                }
            });
        }
        return marketSellEntity;
    }
}
