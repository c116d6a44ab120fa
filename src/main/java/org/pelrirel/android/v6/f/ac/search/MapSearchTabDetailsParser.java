/*
 * Builds the setup data for one map search tab: the tab number, alliance and scouting flags, a
 * tree of filters, the recommended targets and a flag for hiding barbarian camps. Nested anonymous
 * element parsers read the filter tree in order: filters, then options, then an optional
 * sub-option, then its values. Each nested parser is created inside its parent's parseElement, so
 * it is rebuilt for every parent element. Recommended targets reuse the item type of the filter
 * search results but fill only part of it.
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
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;

public final class MapSearchTabDetailsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                         JsonDeserializationContext context) {
        MapSearchTabDetailsEntity entity = new MapSearchTabDetailsEntity();
        // tab is stored as the int read from JSON and is not checked against any range here.
        entity.tab = getInt(json, "tab");
        entity.hasAlliance = getBoolean(json, "hasAlliance");
        entity.hasScouting = getBoolean(json, "hasScouting");
        JsonHelper.ElementParser<MapSearchTabDetailsEntity.FiltersItem> filtersItemParser = new JsonHelper.ElementParser<MapSearchTabDetailsEntity.FiltersItem>() {
            @Override
            public MapSearchTabDetailsEntity.FiltersItem parseElement(JsonElement element) {
                // Each nested parser declares its own local json that shadows the one in its
                // enclosing scope. As a result, every read at a given level comes from that
                // level's element, not from the response or the parent.
                JsonObject json = element.getAsJsonObject();
                MapSearchTabDetailsEntity.FiltersItem object = new MapSearchTabDetailsEntity.FiltersItem();
                object.id = getInt(json, "id");
                object.name = getString(json, "name");
                JsonHelper.ElementParser<MapSearchTabDetailsEntity.FiltersItem.OptionsItem> optionsItemParser = new JsonHelper.ElementParser<MapSearchTabDetailsEntity.FiltersItem.OptionsItem>() {
                    @Override
                    public MapSearchTabDetailsEntity.FiltersItem.OptionsItem parseElement(JsonElement element) {
                        JsonObject json = element.getAsJsonObject();
                        MapSearchTabDetailsEntity.FiltersItem.OptionsItem object = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem();
                        object.id = getInt(json, "id");
                        object.name = getString(json, "name");
                        // The sub-option is optional: if getObject returns null for "subOption",
                        // the option carries null and its values array is never read.
                        JsonObject _subOption = getObject(json, "subOption");
                        MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption subOption = _subOption == null ? null : new MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption();
                        if (subOption != null) {
                            subOption.name = getString(_subOption, "name");
                            // The values parser is only built when a sub-option exists, and it is
                            // built anew for every option that has one.
                            JsonHelper.ElementParser<MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem> valuesItemParser = new JsonHelper.ElementParser<MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem>() {
                                @Override
                                public MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem parseElement(JsonElement element) {
                                    JsonObject json = element.getAsJsonObject();
                                    MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem object = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem();
                                    object.id = getInt(json, "id");
                                    object.name = getString(json, "name");
                                    return object;
                                }
                            };
                            subOption.values = getArray(_subOption, "values", valuesItemParser);
                        }
                        object.subOption = subOption;
                        return object;
                    }
                };
                object.options = getArray(json, "options", optionsItemParser);
                return object;
            }
        };
        entity.filters = getArray(json, "filters", filtersItemParser);
        // Recommended targets share MapSearchByFilterEntity.SearchResultsItem with the filter
        // search results. This parser sets only name, distance, alliance name, points, coordinates
        // and avatarUrl. Type, bonus, level, image id and member count are not set, and
        // isAllianceSearchItem is never set here.
        JsonHelper.ElementParser<MapSearchByFilterEntity.SearchResultsItem> recommendedTargetsParser = new JsonHelper.ElementParser<MapSearchByFilterEntity.SearchResultsItem>() {
            @Override
            public MapSearchByFilterEntity.SearchResultsItem parseElement(JsonElement element) {
                JsonObject json = element.getAsJsonObject();
                MapSearchByFilterEntity.SearchResultsItem object = new MapSearchByFilterEntity.SearchResultsItem();
                object.name = getString(json, "name");
                object.distance = getInt(json, "distance");
                object.allianceName = getString(json, "allianceName");
                object.points = getInt(json, "points");
                object.x = getInt(json, "x");
                object.y = getInt(json, "y");
                // Unlike the filter search parsers, avatarUrl is read without a has check, so
                // whatever getString gives for a missing key lands in the item.
                object.avatarUrl = getString(json, "avatarUrl");
                return object;
            }
        };
        entity.recommendedTargets = getArray(json, "recommendedTargets", recommendedTargetsParser);
        entity.hideBarbarianCamps = getBoolean(json, "hideBarbarianCamps");
        return entity;
    }
}
