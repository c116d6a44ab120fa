/*
 * Turns a JSON object into a SearchAllianceEntity by mapping each element of the "alliances" array
 * to an AlliancesItem, through an anonymous ElementParser given to getArray. Each item gets id,
 * name, memberCount and points. The ranking alliance search parser reads the same fields except
 * points.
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
import org.pelrirel.android.v6.mvc.entity.search.SearchAllianceEntity;

/**
 * Parser for the {@link SearchAllianceEntity} class.
 */
public final class SearchAllianceDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject rootJson, Type typeOfT,
                                      JsonDeserializationContext context) {
        final SearchAllianceEntity entity = new SearchAllianceEntity();

        entity.alliances = getArray(rootJson, "alliances", new JsonHelper.ElementParser<SearchAllianceEntity.AlliancesItem>() {

            @Override
            public SearchAllianceEntity.AlliancesItem parseElement(
                    JsonElement json) {
                // A non-object element makes getAsJsonObject throw IllegalStateException, so one
                // malformed entry fails the whole result.
                JsonObject object = json.getAsJsonObject();
                SearchAllianceEntity.AlliancesItem item = new SearchAllianceEntity.AlliancesItem();

                item.id = getInt(object, "id");

                item.name = getString(object, "name");

                item.memberCount = getInt(object, "memberCount");

                item.points = getInt(object, "points");

                return item;
            }
        });

        return entity;
	}
}
