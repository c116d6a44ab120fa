/*
 * Turns a JSON object into a SearchPlayerEntity whose users list comes from the "users" array,
 * mapped element by element through an anonymous ElementParser passed to getArray. Each UsersItem
 * gets id, name, allianceName and points.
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
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;

/**
 * Parser for the {@link SearchPlayerEntity} class.
 */
public final class SearchPlayerDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject rootJson, Type typeOfT,
                                      JsonDeserializationContext context) {
        final SearchPlayerEntity entity = new SearchPlayerEntity();

        entity.users = getArray(rootJson, "users", new JsonHelper.ElementParser<SearchPlayerEntity.UsersItem>() {

            @Override
            public SearchPlayerEntity.UsersItem parseElement(JsonElement json) {
                // getAsJsonObject throws IllegalStateException when an element is not a JSON
                // object, which aborts the whole parse.
                JsonObject object = json.getAsJsonObject();
                SearchPlayerEntity.UsersItem item = new SearchPlayerEntity.UsersItem();

                item.id = getInt(object, "id");

                item.name = getString(object, "name");

                // Unlike the combined player-and-alliance search, this parser reads the alliance
                // from the "allianceName" key.
                item.allianceName = getString(object, "allianceName");

                item.points = getInt(object, "points");

                return item;
            }
        });

        return entity;
	}
}
