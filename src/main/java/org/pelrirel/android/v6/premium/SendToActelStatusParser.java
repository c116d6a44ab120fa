/*
 * Produces a SendToActelStatusEntity holding only the boolean "success" from the response. Every
 * other key is ignored, and the type and context arguments go unused.
 */
package org.pelrirel.android.v6.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;

public final class SendToActelStatusParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		SendToActelStatusEntity e = new SendToActelStatusEntity();
		e.success = getBoolean(jsonObject, "success");
		return e;
	}
}
