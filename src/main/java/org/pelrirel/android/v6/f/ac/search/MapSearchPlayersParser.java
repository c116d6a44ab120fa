/*
 * Parses a player-only map search. An anonymous element parser passed to getArray turns the
 * "searchResults" array into items with id, name, alliance name, points, distance and x/y
 * position. No paging flag or other top-level field is read besides the array.
 */
package org.pelrirel.android.v6.f.ac.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;

public final class MapSearchPlayersParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                         JsonDeserializationContext context) {
        MapSearchPlayersEntity entity = new MapSearchPlayersEntity();
        JsonHelper.ElementParser<MapSearchPlayersEntity.SearchResultsItem> searchResultsItemParser = new JsonHelper.ElementParser<MapSearchPlayersEntity.SearchResultsItem>() {
            @Override
            public MapSearchPlayersEntity.SearchResultsItem parseElement(JsonElement element) {
                // The local json shadows the response object, so the reads below take their values
                // from the current element. Gson's getAsJsonObject throws if the element is not a
                // JSON object.
                JsonObject json = element.getAsJsonObject();
                MapSearchPlayersEntity.SearchResultsItem object = new MapSearchPlayersEntity.SearchResultsItem();
                object.id = getInt(json, "id");
                object.name = getString(json, "name");
                object.allianceName = getString(json, "allianceName");
                object.points = getInt(json, "points");
                object.distance = getInt(json, "distance");
                object.y = getInt(json, "y");
                object.x = getInt(json, "x");
                return object;
            }
        };
        entity.searchResults = getArray(json, "searchResults", searchResultsItemParser);
        return entity;
    }
}
