/*
 * Parses a resource-depot search reply into a ResourceDepotsSearchEntity holding an optional
 * cityInfo position and the camps array, each element becoming a ResourceDepot. Several JSON keys
 * are renamed on the way: campId becomes id, campLevel becomes level and resourceCampType becomes
 * type. A search for the field name will therefore not find the JSON key.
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
import org.pelrirel.android.v6.mvc.entity.map.search.ResourceDepotsSearchEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.ResourceDepotsSearchEntity.CityInfo;
import org.pelrirel.android.v6.mvc.entity.map.search.ResourceDepotsSearchEntity.ResourceDepot;

public final class ResourceDepotsSearchParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		ResourceDepotsSearchEntity resourceDepotsSearchEntity = new ResourceDepotsSearchEntity();
        JsonObject object = getObject(jsonObject, "cityInfo");
        CityInfo cityInfo = null;
        // cityInfo stays null when getObject returns null, so consumers must not assume a position
        // is present.
        if (object != null) {
            cityInfo = new CityInfo();
            cityInfo.x = getInt(object, "x");
            cityInfo.y = getInt(object, "y");
        }
        resourceDepotsSearchEntity.cityInfo = cityInfo;
        
        resourceDepotsSearchEntity.camps = getArray(jsonObject, "camps", new ElementParser<ResourceDepot>() {
            @Override
            public ResourceDepot parseElement(JsonElement jsonElement) {
                // Each camp element must be a JSON object, or getAsJsonObject throws.
                JsonObject object = jsonElement.getAsJsonObject();
                ResourceDepot resourceDepot = new ResourceDepot();
                resourceDepot.id = getInt(object, "campId");
                resourceDepot.distance = getInt(object, "distance");
                resourceDepot.level = getInt(object, "campLevel");
                resourceDepot.type = getInt(object, "resourceCampType");
                resourceDepot.name = getString(object, "name");
                // realAmount and maxArmyAmount are read as longs, the other numbers as ints.
                resourceDepot.realAmount = getLong(object, "realAmount");
                // Read with getByte here, whereas ResourceDepotParser reads the same key with
                // getInt.
                resourceDepot.busynessType = getByte(object, "busynessType");
                resourceDepot.canRecall = getBoolean(object, "canRecall");
                resourceDepot.isUnderAttack = getBoolean(object, "isUnderAttack");
                resourceDepot.maxArmyAmount = getLong(object, "maxArmyAmount");
                return resourceDepot;
            }
        });
        return resourceDepotsSearchEntity;
	}
}
