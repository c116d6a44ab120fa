/*
 * Fills a MerchantEntity from one JSON object. It reads an under-attack flag, the diamond balance
 * and price, a nested resource with maximum amount and price, and an optional ImperialItem list.
 * The item elements go through the Gson deserialization context rather than being read here, so
 * they follow the adapter Gson holds for ImperialItem.
 */
package org.pelrirel.android.v6.parsers.market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;

public final class MerchantParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type, final JsonDeserializationContext gson) {
        MerchantEntity merchantEntity = new MerchantEntity();
        merchantEntity.isUnderAttack = getBoolean(obj, "isUnderAttack");
        merchantEntity.availableDiamonds = getInt(obj, "availableDiamonds");
        // When getObject returns null, resource stays null rather than becoming a Resource with
        // zero values.
        JsonObject resourceObj = getObject(obj, "resource");
        MerchantEntity.Resource resource;
        if (resourceObj == null) {
            resource = null;
        } else {
            resource = new MerchantEntity.Resource();
            resource.maxAmount = getInt(resourceObj, "maxAmount");
            resource.price = getDouble(resourceObj, "price");
        }
        merchantEntity.resource = resource;
        merchantEntity.merchantDiamondsPrice = getInt(obj, "merchantDiamondsPrice");
        // The has check skips getArray when ioItems is absent, so imperialItem keeps the entity's
        // default. The gson parameter is final so this callback can capture it.
        if (obj.has("ioItems")) {
            merchantEntity.imperialItem = getArray(obj, "ioItems", new JsonHelper.ElementParser<ImperialItem>() {
                @Override
                public final ImperialItem parseElement(JsonElement item) {
                    return (ImperialItem) gson.deserialize(item, ImperialItem.class);
                }
            });
        }
        return merchantEntity;
    }
}
