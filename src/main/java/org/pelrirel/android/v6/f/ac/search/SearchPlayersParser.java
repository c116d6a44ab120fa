/*
 * Reads only the x and y coordinates from a player search reply into a SearchPlayersEntity; any
 * other keys are ignored.
 */
package org.pelrirel.android.v6.f.ac.search;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;

public final class SearchPlayersParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		SearchPlayersEntity searchPlayersEntity = new SearchPlayersEntity();
		// jsonObj is a plain alias of jsonObject; both name the same object.
		JsonObject jsonObj = jsonObject;
		searchPlayersEntity.x = getInt(jsonObj, "x");
		searchPlayersEntity.y = getInt(jsonObj, "y");
		
		return searchPlayersEntity;
	}
}
