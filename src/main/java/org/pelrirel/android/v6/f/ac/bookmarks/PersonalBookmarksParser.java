/*
 * Turns a JSON object into a PersonalBookmarksEntity. The top-level isInAlliance flag is read
 * first. Each element of the bookmarks array is then mapped by an anonymous element parser into a
 * BookmarksItem with name, a sharing flag, distance, x and y coordinates and id.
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
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;

public final class PersonalBookmarksParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		PersonalBookmarksEntity entity = new PersonalBookmarksEntity();
		entity.isInAlliance = getBoolean(json, "isInAlliance");
		entity.bookmarks = getArray(json, "bookmarks",
				new JsonHelper.ElementParser<PersonalBookmarksEntity.BookmarksItem>() {

					@Override
					public PersonalBookmarksEntity.BookmarksItem parseElement(JsonElement e) {
						// The local json and entity shadow the enclosing method's variables of the
						// same names, so inside parseElement they mean the array element and its
						// item. Each element must be a JSON object, since Gson's getAsJsonObject
						// throws IllegalStateException otherwise.
						JsonObject json = e.getAsJsonObject();
						PersonalBookmarksEntity.BookmarksItem entity = new PersonalBookmarksEntity.BookmarksItem();
						entity.name = getString(json, "name");
						entity.isShared = getBoolean(json, "isShared");
						entity.distance = getInt(json, "distance");
						entity.x = getInt(json, "x");
						entity.y = getInt(json, "y");
						entity.id = getString(json, "id");
						return entity;
					}
				});
		return entity;
	}
}
