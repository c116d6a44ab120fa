/*
 * Turns a response object into a MarkAsReadEntity holding only the boolean read from its "success"
 * key; no other key is read, and each call builds a new entity.
 */
package org.pelrirel.android.v6.f.news;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;

public final class MarkAsReadDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject data, Type typeOfSrc,
			JsonDeserializationContext context) {
		MarkAsReadEntity entity = new MarkAsReadEntity();
		entity.success = getBoolean(data, "success");
		return entity;
	}
}
