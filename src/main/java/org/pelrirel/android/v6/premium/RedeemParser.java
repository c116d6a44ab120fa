/*
 * Reads the "message" string and the "success" flag of a code redemption response into a
 * RedeemEntity, which comes from the mvcfork entity package.
 */
package org.pelrirel.android.v6.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.premium.RedeemEntity;

public final class RedeemParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		RedeemEntity entity = new RedeemEntity();
		entity.message = getString(jsonObject, "message");
		entity.success = getBoolean(jsonObject, "success");
		return entity;
	}
}
