/*
 * Parses one page of barbarian quick-search results: an isLastPage flag plus an array of result
 * rows. Each row holds id, level, name, type, army size, distance and coordinates. The array is
 * read directly with Gson and handed to parseArray instead of going through getArray, so a missing
 * "searchResults" key yields a null array.
 */
package org.pelrirel.android.v6.f.ac.search;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.BarbarianFastSearchEntity;

public final class BarbarianFastSearchParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                         JsonDeserializationContext context) {
        BarbarianFastSearchEntity entity = new BarbarianFastSearchEntity();
        entity.isLastPage = getBoolean(json, "isLastPage");
        // Gson's getAsJsonArray returns null when the key is absent, and the null check on the
        // assignment below relies on that. A non-array value under the key would throw a
        // ClassCastException.
        JsonArray _searchResults = json.getAsJsonArray("searchResults");
        JsonHelper.ElementParser<BarbarianFastSearchEntity.SearchResult> searchResultsParser = new JsonHelper.ElementParser<BarbarianFastSearchEntity.SearchResult>() {
            @Override
            public BarbarianFastSearchEntity.SearchResult parseElement(JsonElement element) {
                // A Java null element yields a null entry in the result array instead of an
                // exception, so consumers of searchResults must tolerate null rows.
                JsonObject json = element == null ? null : element.getAsJsonObject();
                BarbarianFastSearchEntity.SearchResult object = json == null ? null : new BarbarianFastSearchEntity.SearchResult();
                if (object != null) {
                    // id is read as a string while subId is an int, so the two keys need not share
                    // a format.
                    object.id = getString(json, "id");
                    object.subId = getInt(json, "subId");
                    object.level = getInt(json, "level");
                    object.name = getString(json, "name");
                    object.typeId = getInt(json, "typeId");
                    object.army = getInt(json, "army");
                    object.distance = getInt(json, "distance");
                    object.x = getInt(json, "x");
                    object.y = getInt(json, "y");
                }
                return object;
            }
        };
        entity.searchResults = _searchResults == null ? null : parseArray(_searchResults, searchResultsParser);
        return entity;
    }
}
