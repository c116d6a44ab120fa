/*
 * Builds a MyOffersEntity holding a trade-ban flag and the player's own offers. getArray runs an
 * anonymous ElementParser on each offers element. That callback reads the id, remaining time,
 * cancel flag, source holding and profit, then builds a nested Resource with amount, type code and
 * price when getObject finds one. Resource is nested in OffersItem, so each offer owns its own
 * resource.
 */
package org.pelrirel.android.v6.parsers.market;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;

public final class MyOffersParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext gson) {
        MyOffersEntity myOffersEntity = new MyOffersEntity();
        myOffersEntity.hasTradeBan = getBoolean(obj, "hasTradeBan");
        myOffersEntity.offers = getArray(obj, "offers", new JsonHelper.ElementParser<MyOffersEntity.OffersItem>() {
            @Override
            public final MyOffersEntity.OffersItem parseElement(JsonElement item) {
                JsonObject jsonObject = item.getAsJsonObject();
                MyOffersEntity.OffersItem offersItem = new MyOffersEntity.OffersItem();
                // The offer id is read as a string, unlike the int ids in the map parsers.
                offersItem.id = MyOffersParser.getString(jsonObject, "id");
                offersItem.timeLeft = MyOffersParser.getInt(jsonObject, "timeLeft");
                offersItem.canCancel = MyOffersParser.getBoolean(jsonObject, "canCancel");
                offersItem.fromHolding = MyOffersParser.getString(jsonObject, "fromHolding");
                // profit uses getLong so large totals fit, while amount and timeLeft stay int.
                offersItem.profit = MyOffersParser.getLong(jsonObject, "profit");
                // A null from getObject leaves only this offer's resource null; the other offers
                // are unaffected.
                JsonObject resourceObj = MyOffersParser.getObject(jsonObject, "resource");
                MyOffersEntity.OffersItem.Resource resource;
                if (resourceObj == null) {
                    resource = null;
                } else {
                    resource = new MyOffersEntity.OffersItem.Resource();
                    resource.amount = MyOffersParser.getInt(resourceObj, "amount");
                    resource.type = MyOffersParser.getInt(resourceObj, "type");
                    resource.price = MyOffersParser.getDouble(resourceObj, "price");
                }
                offersItem.resource = resource;
                return offersItem;
            }
        });
        return myOffersEntity;
    }
}
