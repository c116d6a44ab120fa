/*
 * Wraps the success flag of the response in a RecordEmailEntity; no other field is read.
 */
package org.pelrirel.android.v6.parsers.gdpr;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.RecordEmailEntity;

public final class RecordEmailDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		RecordEmailEntity entity = new RecordEmailEntity();
		entity.success = getBoolean(object, "success");
		return entity;
	}
}
