/*
 * Reduces a message-send response to a ViberMessageEntity that holds only its success flag. Any
 * other fields in the JSON are ignored.
 */
package org.pelrirel.android.v6.f.viber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;

public final class ViberMessageParser extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		ViberMessageEntity inviteFriendEntity = new ViberMessageEntity();

		// success is the only field read, and how a missing key maps to a boolean depends on the
		// inherited getBoolean.
		inviteFriendEntity.success = getBoolean(jsonObject, "success");

		return inviteFriendEntity;
	}
}
