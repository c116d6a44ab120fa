/*
 * Builds a ThroneHallSpecialResourcesEntity from the "specialResources" member of the input. Each
 * element becomes a SpecialResourcesItem through an anonymous ElementParser handed to the
 * inherited getArray helper. Each item copies six scalar fields by name from its JSON object.
 */
package org.pelrirel.android.v6.gson.thronehall.specialresources;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;

public class ThroneHallSpecialResourcesParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext context) {
        ThroneHallSpecialResourcesEntity entity = new ThroneHallSpecialResourcesEntity();
        // The element parser is an inner class, so it can call the enclosing parser's inherited
        // getInt and getString helpers.
        entity.specialResources = getArray(data, "specialResources", new JsonHelper.ElementParser<ThroneHallSpecialResourcesEntity.SpecialResourcesItem>() {
            @Override
            public ThroneHallSpecialResourcesEntity.SpecialResourcesItem parseElement(JsonElement rng) {
                ThroneHallSpecialResourcesEntity.SpecialResourcesItem item = new ThroneHallSpecialResourcesEntity.SpecialResourcesItem();
                // Gson's getAsJsonObject throws IllegalStateException when an element is not a
                // JSON object, so every array element has to be an object.
                JsonObject obj = rng.getAsJsonObject();
                item.id = getInt(obj, "id");
                item.name =  getString(obj, "name");
                item.bonusName =  getString(obj, "bonusName");
                item.bonusPercent =  getInt(obj, "bonusPercent");
                item.holding =  getString(obj, "holding");
                item.distance =  getInt(obj, "distance");

                return item;
            }
        });
        return entity;
    }
}
