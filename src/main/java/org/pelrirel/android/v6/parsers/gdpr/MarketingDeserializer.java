/*
 * Returns a new MarketingEntity for every response; no field of the JSON object is read and the
 * entity is returned as constructed.
 */
package org.pelrirel.android.v6.parsers.gdpr;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.MarketingEntity;

public final class MarketingDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		return new MarketingEntity();
	}
}
