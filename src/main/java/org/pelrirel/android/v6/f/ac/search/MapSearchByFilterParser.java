/*
 * Turns a map search response into one flat array of result items and accepts two response shapes.
 * When "searchResults" is present, its elements are parsed directly. Otherwise the "users" and
 * "alliances" arrays are parsed separately and packed into one array, players first. The slot
 * count is summed in length before the array is allocated, and the groups are then copied in with
 * System.arraycopy. If neither shape is present, searchResults stays null; if only empty groups
 * arrive, it becomes an empty array. All three element parsers fill the same item type in the same
 * way.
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

public final class MapSearchByFilterParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                         JsonDeserializationContext context) {
        MapSearchByFilterEntity entity = new MapSearchByFilterEntity();
        // Declared up front but only assigned in the "searchResults" branch; the grouped branch
        // uses its own two parsers instead.
        JsonHelper.ElementParser<MapSearchByFilterEntity.SearchResultsItem> entityParser = null;
        MapSearchByFilterEntity.SearchResultsItem[] searchResults = null;
        // Running total of slots for the grouped shape. It stays 0 when no group has items, which
        // gives a zero-length result array.
        int length = 0;
        MapSearchByFilterEntity.SearchResultsItem[] searchResultOfPlayerItem = null, searchResultOfAllianceItem = null;
        if (json.has("searchResults")) {
            entityParser = new JsonHelper.ElementParser<MapSearchByFilterEntity.SearchResultsItem>() {
                @Override
                public MapSearchByFilterEntity.SearchResultsItem parseElement(JsonElement element) {
                    JsonObject json = element.getAsJsonObject();
                    MapSearchByFilterEntity.SearchResultsItem object = new MapSearchByFilterEntity.SearchResultsItem();
                    object.name = getString(json, "name");
                    object.allianceName = getString(json, "allianceName");
                    object.points = getInt(json, "points");
                    object.distance = getInt(json, "distance");
                    object.bonus = getString(json, "bonus");
                    object.y = getInt(json, "y");
                    object.x = getInt(json, "x");
                    object.level = getString(json, "level");
                    // typeId, avatarUrl and imageId are optional, and when a key is absent the
                    // item field keeps its initial value. Note that typeId is stored in the field
                    // named type.
                    if (json.has("typeId")) {
                        object.type = getString(json, "typeId");
                    }
                    if (json.has("avatarUrl")) {
                        object.avatarUrl = getString(json, "avatarUrl");
                    }
                    if (json.has("imageId")) {
                        object.specialResImageId = getString(json, "imageId");
                    }
                    // The presence of memberCount alone marks an item as an alliance row; nothing
                    // else in this parser sets isAllianceSearchItem.
                    if (json.has("memberCount")) {
                        object.membersCount = getInt(json, "memberCount");
                        object.isAllianceSearchItem = true;
                    }
                    return object;
                }
            };
            searchResults = getArray(json, "searchResults", entityParser);
        } else {
            // Reached only when "searchResults" is absent. If "users" and "alliances" are also
            // absent, nothing is built and the entity gets a null array.
            if (json.has("users") || json.has("alliances")) {
                // each non-empty group is preceded by an empty header slot
                MapSearchByFilterEntity.SearchResultsItem[] plaiersItems = new MapSearchByFilterEntity.SearchResultsItem[1];
                // The player parser has the same body as the other two, so a user element that
                // carries memberCount is also flagged as an alliance item. The group an item came
                // from is not recorded on the item.
                JsonHelper.ElementParser<MapSearchByFilterEntity.SearchResultsItem> playerParser = new JsonHelper.ElementParser<MapSearchByFilterEntity.SearchResultsItem>() {
                    @Override
                    public MapSearchByFilterEntity.SearchResultsItem parseElement(JsonElement element) {
                        JsonObject json = element.getAsJsonObject();
                        MapSearchByFilterEntity.SearchResultsItem object = new MapSearchByFilterEntity.SearchResultsItem();
                        object.name = getString(json, "name");
                        object.allianceName = getString(json, "allianceName");
                        object.points = getInt(json, "points");
                        object.distance = getInt(json, "distance");
                        object.bonus = getString(json, "bonus");
                        object.y = getInt(json, "y");
                        object.x = getInt(json, "x");
                        object.level = getString(json, "level");
                        if (json.has("typeId")) {
                            object.type = getString(json, "typeId");
                        }
                        if (json.has("avatarUrl")) {
                            object.avatarUrl = getString(json, "avatarUrl");
                        }
                        if (json.has("imageId")) {
                            object.specialResImageId = getString(json, "imageId");
                        }
                        if (json.has("memberCount")) {
                            object.membersCount = getInt(json, "memberCount");
                            object.isAllianceSearchItem = true;
                        }
                        return object;
                    }
                };
                if (json.has("users")) {
                    searchResultOfPlayerItem = getArray(json, "users", playerParser);
                    // Each non-empty group reserves its items plus one header slot. For example, 3
                    // users and 2 alliances give 4 + 3 = 7 slots: [null, u0, u1, u2, null, a0,
                    // a1].
                    if (searchResultOfPlayerItem.length > 0) {
                        length += (searchResultOfPlayerItem.length + 1);
                    }
                }
                // Built even when "alliances" is absent, but only used when that key exists.
                JsonHelper.ElementParser<MapSearchByFilterEntity.SearchResultsItem> allianceParser = new JsonHelper.ElementParser<MapSearchByFilterEntity.SearchResultsItem>() {
                    @Override
                    public MapSearchByFilterEntity.SearchResultsItem parseElement(JsonElement element) {
                        JsonObject json = element.getAsJsonObject();
                        MapSearchByFilterEntity.SearchResultsItem object = new MapSearchByFilterEntity.SearchResultsItem();
                        object.name = getString(json, "name");
                        object.allianceName = getString(json, "allianceName");
                        object.points = getInt(json, "points");
                        object.distance = getInt(json, "distance");
                        object.bonus = getString(json, "bonus");
                        object.y = getInt(json, "y");
                        object.x = getInt(json, "x");
                        object.level = getString(json, "level");
                        if (json.has("typeId")) {
                            object.type = getString(json, "typeId");
                        }
                        if (json.has("avatarUrl")) {
                            object.avatarUrl = getString(json, "avatarUrl");
                        }
                        if (json.has("imageId")) {
                            object.specialResImageId = getString(json, "imageId");
                        }
                        if (json.has("memberCount")) {
                            object.membersCount = getInt(json, "memberCount");
                            object.isAllianceSearchItem = true;
                        }
                        return object;
                    }
                };
                if (json.has("alliances")) {
                    searchResultOfAllianceItem = getArray(json, "alliances", allianceParser);
                    // An empty alliances array adds no slots, so that group also gets no header
                    // slot.
                    if (searchResultOfAllianceItem.length > 0) {
                        length += (searchResultOfAllianceItem.length + 1);
                    }
                }
                // Allocated only after both groups are counted. For example, 0 users and 2
                // alliances give a length of 0 + (2 + 1) = 3.
                searchResults = new MapSearchByFilterEntity.SearchResultsItem[length];
                if (searchResultOfPlayerItem != null && searchResultOfPlayerItem.length > 0) {
                    // plaiersItems is a one-element array holding null, so this copy writes null
                    // into slot 0. The freshly allocated array already holds null there, so the
                    // header slot stays empty either way.
                    System.arraycopy(plaiersItems, 0, searchResults, 0, 1);
                    System.arraycopy(searchResultOfPlayerItem, 0, searchResults, 1, searchResultOfPlayerItem.length);
                }
                if (searchResultOfAllianceItem != null && searchResultOfAllianceItem.length > 0) {
                    if (searchResultOfPlayerItem != null && searchResultOfPlayerItem.length > 0) {
                        // With players present, the alliance header goes right after them. For 3
                        // users it lands at index 3 + 1 = 4, and the alliances start at index 3 +
                        // 2 = 5.
                        System.arraycopy(plaiersItems, 0, searchResults, searchResultOfPlayerItem.length + 1, 1);
                        System.arraycopy(searchResultOfAllianceItem, 0, searchResults, searchResultOfPlayerItem.length + 2, searchResultOfAllianceItem.length);
                    } else {
                        // Without players, the alliances take the front of the array. For 2
                        // alliances the layout is [null, a0, a1].
                        System.arraycopy(plaiersItems, 0, searchResults, 0, 1);
                        System.arraycopy(searchResultOfAllianceItem, 0, searchResults, 1, searchResultOfAllianceItem.length);
                    }
                }
            }
        }
        entity.searchResults = searchResults;
        return entity;
    }
}
