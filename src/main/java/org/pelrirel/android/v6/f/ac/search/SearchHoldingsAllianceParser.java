/*
 * Reads the holdings array of an alliance search reply into HoldingsItem entries carrying name,
 * distance and map coordinates, and wraps them in a SearchHoldingsAllianceEntity; no other
 * top-level keys are read.
 */
package org.pelrirel.android.v6.f.ac.search;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchHoldingsAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchHoldingsAllianceEntity.HoldingsItem;

public final class SearchHoldingsAllianceParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
        SearchHoldingsAllianceEntity entity = new SearchHoldingsAllianceEntity();
        entity.holdings = getArray(jsonObject, "holdings", new ElementParser<HoldingsItem>() {
            @Override
            public HoldingsItem parseElement(JsonElement jsonElement) {
                // Each element must be a JSON object; getAsJsonObject throws IllegalStateException
                // for anything else.
                JsonObject object = jsonElement.getAsJsonObject();
                HoldingsItem holdingsItem = new HoldingsItem();
                holdingsItem.name = getString(object, "name");
                holdingsItem.distance = getInt(object, "distance");
                // x and y are stored as separate ints, next to the distance value taken from the
                // reply rather than computed here.
                holdingsItem.x = getInt(object, "x");
                holdingsItem.y = getInt(object, "y");
                return holdingsItem;
            }
        });
        return entity;
    }
}
