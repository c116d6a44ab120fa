/*
 * Builds a MapSearchTabScoutingEntity from the JSON of the scouting tab of the map search. The
 * optional reportsInfo object becomes a ReportsInfo only when getObject returns it. The filters
 * array is mapped through nested ElementParsers into FiltersItem entries, each holding its own
 * OptionsItem list.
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
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity.FiltersItem;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity.FiltersItem.OptionsItem;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity.ReportsInfo;

public final class MapSearchTabScoutingParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
        MapSearchTabScoutingEntity mapSearchTabScoutingEntity = new MapSearchTabScoutingEntity();
        mapSearchTabScoutingEntity.tab = getInt(jsonObject, "tab");
        
        JsonObject reportsInfo = getObject(jsonObject, "reportsInfo");
        // Starts as null, so the entity's reportsInfo stays null rather than holding an empty
        // ReportsInfo when the key yields no object; callers must check it before use.
        ReportsInfo object = null;
        if (reportsInfo != null) {
            object = new ReportsInfo();
            // The timestamp is kept as the raw string; only timeToNextReport is read as a number.
            object.lastReportTimestamp = getString(reportsInfo, "lastReportTimestamp");
            object.timeToNextReport = getInt(reportsInfo, "timeToNextReport");
        }
        
        mapSearchTabScoutingEntity.reportsInfo = object;
        mapSearchTabScoutingEntity.hasAlliance = getBoolean(jsonObject, "hasAlliance");
        // The filter structure matches the alliance tab's, but it uses this entity's own nested
        // FiltersItem and OptionsItem types, so the two parsers cannot share one ElementParser.
        mapSearchTabScoutingEntity.filters = getArray(jsonObject, "filters", new ElementParser<FiltersItem>() {
			@Override
			public FiltersItem parseElement(JsonElement jsonElement) {
				JsonObject object = jsonElement.getAsJsonObject();
				FiltersItem object1 = new FiltersItem();
				object1.id = getInt(object, "id");
				object1.name = getString(object, "name");
				object1.options = getArray(object, "options", new ElementParser<OptionsItem>() {
					@Override
					public OptionsItem parseElement(JsonElement jsonElement) {
						JsonObject object = jsonElement.getAsJsonObject();
						OptionsItem object1 = new OptionsItem();
						object1.id = getInt(object, "id");
						object1.name = getString(object, "name");
						return object1;
					}
				});
				return object1;
			}
		});
        
        return mapSearchTabScoutingEntity;
    }
}
