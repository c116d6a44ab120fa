/*
 * Builds a SearchPlayerAndAllianceEntity that holds two lists taken from one JSON object:
 * alliances from the "alliances" array and users from the "users" array. createEntity calls
 * getArray twice, each time with its own anonymous ElementParser. The two lists are parsed in that
 * order, and neither depends on the other's contents.
 */
package org.pelrirel.android.v6.gson.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerAndAllianceEntity;

/**
 * Parser for the {@link SearchPlayerAndAllianceEntity} class.
 */
public final class SearchPlayerAndAllianceDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject rootJson, Type typeOfT,
                                      JsonDeserializationContext context) {
        final SearchPlayerAndAllianceEntity entity = new SearchPlayerAndAllianceEntity();

        entity.alliances = getArray(rootJson, "alliances", new JsonHelper.ElementParser<SearchPlayerAndAllianceEntity.AlliancesItem>() {

            @Override
            public SearchPlayerAndAllianceEntity.AlliancesItem parseElement(
                    JsonElement json) {
                // getAsJsonObject throws IllegalStateException for a non-object element, so a
                // malformed alliance entry stops the parse before users is read.
                JsonObject object = json.getAsJsonObject();
                SearchPlayerAndAllianceEntity.AlliancesItem item = new SearchPlayerAndAllianceEntity.AlliancesItem();

                item.id = getInt(object, "id");

                item.name = getString(object, "name");

                item.points = getInt(object, "points");

                item.memberCount = getInt(object, "memberCount");

                return item;
            }
        });

        // User items store the alliance as a plain name string taken from "alliance", not as a
        // reference to an AlliancesItem in the list above.
        entity.users = getArray(rootJson, "users", new JsonHelper.ElementParser<SearchPlayerAndAllianceEntity.UsersItem>() {

            @Override
            public SearchPlayerAndAllianceEntity.UsersItem parseElement(
                    JsonElement json) {
                JsonObject object = json.getAsJsonObject();
                SearchPlayerAndAllianceEntity.UsersItem item = new SearchPlayerAndAllianceEntity.UsersItem();

                // As with alliances, each user element must be a JSON object. Here id and points
                // are read as ints and name as a string.
                item.id = getInt(object, "id");

                item.name = getString(object, "name");

                item.alliance = getString(object, "alliance");

                item.points = getInt(object, "points");

                item.x = getInt(object, "x");

                item.y = getInt(object, "y");

                return item;
            }
        });

        return entity;
	}
}
