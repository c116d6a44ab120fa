/*
 * Builds a MyProfileUpdateDescriptionEntity from one JSON object. It reads the description text
 * and image URL as strings, plus two booleans that flag whether the description and the avatar are
 * banned.
 */
package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileUpdateDescriptionEntity;

public final class MyProfileUpdateDescriptionParser extends EntityParser {
	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		MyProfileUpdateDescriptionEntity entity = new MyProfileUpdateDescriptionEntity();
		// description and imageUrl are read independently of their banned flags; this parser links
		// none of the four fields.
		entity.description = getString(jsonObject, "description");
		entity.isDescriptionBanned = getBoolean(jsonObject, "isDescriptionBanned");
		entity.imageUrl = getString(jsonObject, "imageUrl");
		entity.isAvatarBanned = getBoolean(jsonObject, "isAvatarBanned");
		return entity;
	}
}
