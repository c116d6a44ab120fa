/*
 * Builds a RoadsItinerariesEntity from a Gson JsonObject. Two arrays whose entries have the same
 * four fields (name, potential, level, gold) are mapped through separate ElementParser callbacks,
 * and then two top-level values are copied. The two lists use distinct entry types even though
 * their parsing is identical, so a change to one JSON shape must be repeated by hand in the other
 * callback.
 */
package org.pelrirel.android.v6.f.commerce;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;

public final class RoadsItinerariesDeserializer extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        RoadsItinerariesEntity entity = new RoadsItinerariesEntity();
        // Each entry must be a JSON object, because getAsJsonObject throws IllegalStateException
        // on any other element type and ends the parse.
        entity.imperialRoadItemList = getArray(jsonObject, "imperialRoadItemList", new JsonHelper.ElementParser<RoadsItinerariesEntity.ImperialRoadItemListItem>() {
            @Override
            public RoadsItinerariesEntity.ImperialRoadItemListItem parseElement(JsonElement element) {
                JsonObject obj = element.getAsJsonObject();
                RoadsItinerariesEntity.ImperialRoadItemListItem imperialRoadItemListItem = new RoadsItinerariesEntity.ImperialRoadItemListItem();
                imperialRoadItemListItem.name = getString(obj, "name");
                imperialRoadItemListItem.potential = getInt(obj, "potential");
                imperialRoadItemListItem.level = getInt(obj, "level");
                imperialRoadItemListItem.gold = getInt(obj, "gold");
                return imperialRoadItemListItem;
            }
        });
        // Reads the same field set as the road list above; only the target type differs.
        entity.itineraryItemList = getArray(jsonObject, "itineraryItemList", new JsonHelper.ElementParser<RoadsItinerariesEntity.ItineraryItemListItem>() {
            @Override
            public RoadsItinerariesEntity.ItineraryItemListItem parseElement(JsonElement element) {
                JsonObject obj = element.getAsJsonObject();
                RoadsItinerariesEntity.ItineraryItemListItem itineraryItemListItem = new RoadsItinerariesEntity.ItineraryItemListItem();
                itineraryItemListItem.name = getString(obj, "name");
                itineraryItemListItem.potential = getInt(obj, "potential");
                itineraryItemListItem.level = getInt(obj, "level");
                itineraryItemListItem.gold = getInt(obj, "gold");
                return itineraryItemListItem;
            }
        });
        // wholeEmpireIncome is read directly as an int from the top level. It is not summed from
        // the gold values of the two lists.
        entity.wholeEmpireIncome = getInt(jsonObject, "wholeEmpireIncome");
        entity.isCurrentItineraryMaxLevel = getBoolean(jsonObject, "isCurrentItineraryMaxLevel");
        return entity;
    }
}
