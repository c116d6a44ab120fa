/*
 * Parses a combined player and alliance search response into two separate arrays on one entity,
 * "alliances" and "users", each with its own element parser. Alliance items hold id, name and
 * member count. User items add distance, alliance name, points and map position. Unlike the filter
 * search parser, the two groups are kept apart and no header slots are inserted between them.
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
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;

public final class MapSearchPlayersAndAlliancesParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                         JsonDeserializationContext context) {
        MapSearchPlayersAndAlliancesEntity entity = new MapSearchPlayersAndAlliancesEntity();
        JsonHelper.ElementParser<MapSearchPlayersAndAlliancesEntity.AlliancesItem> alliancesParser = new JsonHelper.ElementParser<MapSearchPlayersAndAlliancesEntity.AlliancesItem>() {
            @Override
            public MapSearchPlayersAndAlliancesEntity.AlliancesItem parseElement(JsonElement element) {
                // Each element must be a JSON object, because Gson's getAsJsonObject throws for
                // other element kinds. The local json shadows the response object, so the reads
                // below use the element.
                JsonObject json = element.getAsJsonObject();
                MapSearchPlayersAndAlliancesEntity.AlliancesItem object = new MapSearchPlayersAndAlliancesEntity.AlliancesItem();
                object.id = getInt(json, "id");
                object.name = getString(json, "name");
                object.memberCount = getInt(json, "memberCount");

                return object;
            }
        };
        JsonHelper.ElementParser<MapSearchPlayersAndAlliancesEntity.UsersItem> usersParser = new JsonHelper.ElementParser<MapSearchPlayersAndAlliancesEntity.UsersItem>() {
            @Override
            public MapSearchPlayersAndAlliancesEntity.UsersItem parseElement(JsonElement element) {
                JsonObject json = element.getAsJsonObject();
                MapSearchPlayersAndAlliancesEntity.UsersItem object = new MapSearchPlayersAndAlliancesEntity.UsersItem();
                object.id = getInt(json, "id");
                object.name = getString(json, "name");
                // Only users carry distance and coordinates; alliance items have no map position
                // in this entity.
                object.distance = getInt(json, "distance");
                object.allianceName = getString(json, "allianceName");
                object.points = getInt(json, "points");
                object.x = getInt(json, "x");
                object.y = getInt(json, "y");
                return object;
            }
        };
        entity.alliances = getArray(json, "alliances", alliancesParser);
        entity.users = getArray(json, "users", usersParser);
        return entity;
    }
}
