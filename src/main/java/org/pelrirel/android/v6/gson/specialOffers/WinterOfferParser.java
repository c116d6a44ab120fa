/*
 * Builds a WinterOfferEntity from one JSON object by copying its scalar fields through the
 * EntityParser getters. When an items array is present, each element goes back to the Gson
 * context, so the ImperialItem conversion registered there is reused. A fresh entity is created on
 * every call and returned without further checks.
 */
package org.pelrirel.android.v6.gson.specialOffers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.specialOffers.WinterOfferEntity;

public final class WinterOfferParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        WinterOfferEntity winterOfferEntity = new WinterOfferEntity();
        winterOfferEntity.packageId = getString(json, "packageId");
        winterOfferEntity.diamonds = getInt(json, "diamonds");
        winterOfferEntity.intentionId = getString(json, "intentionId");
        winterOfferEntity.intention = getString(json, "intention");

        // The items list is only assigned when the key exists, so an offer with no items key
        // leaves the items field as the entity was constructed, not as an empty list.
        if (json.has("items")) {
            ArrayList<ImperialItem > arrayList = new ArrayList<ImperialItem>();
            addArrayToCollection(json, "items", new JsonHelper.ElementParser() {
                @Override
                public Serializable parseElement(JsonElement jsonElement) {
                    // Delegating to context lets Gson pick whatever adapter is registered for
                    // ImperialItem, so item parsing lives in one place.
                    return context.deserialize(jsonElement, ImperialItem.class);
                }
            }, arrayList);
            winterOfferEntity.items = arrayList;
        }

        winterOfferEntity.title = getString(json, "title");
        winterOfferEntity.description = getString(json, "description");
        winterOfferEntity.image = getString(json, "image");
        winterOfferEntity.expirationTime = getInt(json, "expirationTime");

        return winterOfferEntity;
    }
}
