/*
 * Turns the JSON object for the alliance tab of the map search into a
 * MapSearchTabMyAllianceEntity. Top-level fields are copied first. Then two arrays are each mapped
 * through an anonymous ElementParser, and each of those nests another ElementParser for its inner
 * array, so the result is a two-level tree built in a single pass. The anonymous parsers call the
 * inherited getInt, getString and getArray of the enclosing parser instance and hold no state of
 * their own.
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
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity.AlliancesInWarItem;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity.FiltersItem;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem;

public final class MapSearchTabMyAllianceParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
        // A new entity is built on each call, and the parser has no fields, so nothing carries
        // over between replies.
        MapSearchTabMyAllianceEntity mySearchTabMyAllianceEntity = new MapSearchTabMyAllianceEntity();
        mySearchTabMyAllianceEntity.tab = getInt(jsonObject, "tab");
        mySearchTabMyAllianceEntity.allianceName = getString(jsonObject, "allianceName");
        mySearchTabMyAllianceEntity.hasScouting = getBoolean(jsonObject, "hasScouting");
        // Each filter element must be a JSON object; getAsJsonObject throws IllegalStateException
        // for anything else, such as a number or a string in the array.
        mySearchTabMyAllianceEntity.filters = getArray(jsonObject, "filters", new ElementParser<FiltersItem>() {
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
        // Same two-level pattern as filters: each war entry carries an id, a name and its own
        // alliances array.
        mySearchTabMyAllianceEntity.alliancesInWar = getArray(jsonObject, "alliancesInWar", new ElementParser<AlliancesInWarItem>() {
			@Override
			public AlliancesInWarItem parseElement(JsonElement jsonElement) {
				JsonObject object = jsonElement.getAsJsonObject();
				AlliancesInWarItem object1 = new AlliancesInWarItem();
				object1.id = getInt(object, "id");
				object1.name = getString(object, "name");
				object1.alliances = getArray(object, "alliances", new ElementParser<AlliancesItem>() {
					@Override
					public AlliancesItem parseElement(JsonElement jsonElement) {
						JsonObject object = jsonElement.getAsJsonObject();
						AlliancesItem object1 = new AlliancesItem();
						// Inner alliance entries keep only their name; any other keys in the
						// element are ignored.
						object1.name = getString(object, "name");
						return object1;
					}
				});
				return object1;
			}
        });
        
        return mySearchTabMyAllianceEntity;
    }
}
