/*
 * Gson deserializer that builds a HoldingItem from a JSON object and returns null when given no
 * element. Scalar fields are copied by key. The missions array is collected into a fresh
 * ArrayList, and each of its elements is handed back to Gson's deserialization context as a
 * SpyMission. That way the context's own SpyMission handling decides how each mission is read.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;

public final class HoldingItemParser extends JsonHelper implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        if (json != null) {
            JsonObject jsonObj = json.getAsJsonObject();
            HoldingItem holdingItem = new HoldingItem();
            holdingItem.id = getInt(jsonObj, "id");
            holdingItem.name = getString(jsonObj, "name");
            holdingItem.holdingType = getInt(jsonObj, "holdingType");
            // A new list is made per holding, so two items never share a missions collection.
            // addArrayToCollection fills this list in place before it is assigned to the item.
            ArrayList missions = new ArrayList();
            addArrayToCollection(jsonObj, "missions", new JsonHelper.ElementParser() {
                @Override
                public Serializable parseElement(JsonElement element) {
                    // A null mission element maps straight to null instead of being passed to the
                    // context.
                    if (element == null) {
                        return null;
                    }
                    return (SpyMission) context.deserialize(element, SpyMission.class);
                }
            }, missions);
            holdingItem.missions = missions;
            holdingItem.distance = getInt(jsonObj, "distance");
            holdingItem.number = getInt(jsonObj, "number");
            holdingItem.population = getInt(jsonObj, "population");
            holdingItem.lastReportId = getInt(jsonObj, "lastReportId");
            holdingItem.shortName = getString(jsonObj, "shortName");
            holdingItem.isPillaged = getBoolean(jsonObj, "isPillaged");
            holdingItem.isFortressBroken = getBoolean(jsonObj, "isFortressBroken");
            holdingItem.isBoxed = getBoolean(jsonObj, "isBoxed");
            holdingItem.level = getInt(jsonObj, "level");
            holdingItem.terrainType = getInt(jsonObj, "terrainType");
            holdingItem.nomadCampType = getInt(jsonObj, "nomadCampType");
            holdingItem.nomadCampId = getInt(jsonObj, "nomadCampId");
            return holdingItem;
        }
        // A null input yields null, not an empty HoldingItem, so callers must allow for a missing
        // holding.
        return null;
    }
}
