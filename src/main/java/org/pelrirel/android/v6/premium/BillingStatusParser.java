/*
 * Reads the integer "status" of a billing response and stores only the StatusCode that
 * BillingStatusEntity.StatusCode.fromCode maps it to.
 */
package org.pelrirel.android.v6.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;

public final class BillingStatusParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		BillingStatusEntity entity = new BillingStatusEntity();
		int statusCode = getInt(jsonObject, "status");
		// The raw int is not kept on the entity; only the mapped value survives parsing.
		entity.statusCode = BillingStatusEntity.StatusCode.fromCode(statusCode);
		return entity;
	}
}
