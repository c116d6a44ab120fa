/*
 * Turns a response object into a RequestResultEntity that holds only its success flag. The
 * inherited createEntity hook receives the object and reads that one key through the base
 * getBoolean helper.
 */
package org.pelrirel.android.v6.f.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;

public final class RequestResultParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject m, Type type, JsonDeserializationContext ctx) {
		RequestResultEntity entity = new RequestResultEntity();
		entity.success = getBoolean(m, "success");
		return entity;
	}
}
