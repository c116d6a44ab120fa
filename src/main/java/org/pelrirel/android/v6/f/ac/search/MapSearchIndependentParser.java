/*
 * Reads the "cities" array of an independent-city map search into items that carry only level,
 * distance and x/y coordinates. The element parser is an anonymous class handed to getArray.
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
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchIndependentEntity;

public final class MapSearchIndependentParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                         JsonDeserializationContext context) {
        MapSearchIndependentEntity entity = new MapSearchIndependentEntity();
        JsonHelper.ElementParser<MapSearchIndependentEntity.CitiesItem> citiesParser = new JsonHelper.ElementParser<MapSearchIndependentEntity.CitiesItem>() {
            @Override
            public MapSearchIndependentEntity.CitiesItem parseElement(JsonElement element) {
                // This local json shadows the response object of createEntity, so every getInt
                // below reads from the current array element. Gson's getAsJsonObject throws when
                // the element is not a JSON object.
                JsonObject json = element.getAsJsonObject();
                MapSearchIndependentEntity.CitiesItem object = new MapSearchIndependentEntity.CitiesItem();
                object.level = getInt(json, "level");
                object.distance = getInt(json, "distance");
                object.x = getInt(json, "x");
                object.y = getInt(json, "y");
                return object;
            }
        };
        entity.cities = getArray(json, "cities", citiesParser);
        return entity;
    }
}
