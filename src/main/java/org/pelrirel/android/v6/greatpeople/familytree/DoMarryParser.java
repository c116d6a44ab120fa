/*
 * Returns a new, empty DoMarryEntity on every call; no field of the JSON object is read, so the
 * response content has no effect on the result.
 */
package org.pelrirel.android.v6.greatpeople.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.DoMarryEntity;

public final class DoMarryParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		return new DoMarryEntity();
	}
}
