/*
 * Turns a JSON object into a SharedBookmarksEntity whose only field set here is the bookmarks
 * list. Each array element is mapped to a BookmarksItem with name, the personWhoShared string,
 * distance, x, y and id.
 */
package org.pelrirel.android.v6.f.ac.bookmarks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;

public final class SharedBookmarksParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		SharedBookmarksEntity entity = new SharedBookmarksEntity();
		entity.bookmarks = getArray(json, "bookmarks",
				new JsonHelper.ElementParser<SharedBookmarksEntity.BookmarksItem>() {

					@Override
					public SharedBookmarksEntity.BookmarksItem parseElement(JsonElement e) {
						// Gson's getAsJsonObject throws IllegalStateException for an element that
						// is not an object. The local json and entity here shadow the enclosing
						// method's variables of the same names.
						JsonObject json = e.getAsJsonObject();
						SharedBookmarksEntity.BookmarksItem entity = new SharedBookmarksEntity.BookmarksItem();
						entity.name = getString(json, "name");
						entity.personWhoShared = getString(json, "personWhoShared");
						entity.distance = getInt(json, "distance");
						entity.x = getInt(json, "x");
						entity.id = getString(json, "id");
						entity.y = getInt(json, "y");
						return entity;
					}
				});
		return entity;
	}
}
