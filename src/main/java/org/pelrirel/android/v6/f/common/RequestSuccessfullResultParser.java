/*
 * Builds a RequestSuccessfullResultEntity from a response object by copying its single
 * isSuccessfull flag, read through the inherited getBoolean helper. Any other keys in the object
 * are ignored.
 */
package org.pelrirel.android.v6.f.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestSuccessfullResultEntity;

public final class RequestSuccessfullResultParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject m, Type type, JsonDeserializationContext ctx) {
		RequestSuccessfullResultEntity entity = new RequestSuccessfullResultEntity();
		// The lookup uses this literal key spelling, so the JSON must use the same spelling for
		// the flag to be found.
		entity.isSuccessfull = getBoolean(m, "isSuccessfull");
		return entity;
	}

}
