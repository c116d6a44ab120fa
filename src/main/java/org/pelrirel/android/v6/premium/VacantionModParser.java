/*
 * Copies the diamond balance, the activation cost in diamonds and whether activation is allowed
 * into a VacantionModEntity; no end time or nested data is read.
 */
package org.pelrirel.android.v6.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;

public final class VacantionModParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		VacantionModEntity entity = new VacantionModEntity();
		entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		entity.diamondsCost = getInt(jsonObject, "diamondsCost");
		entity.canActivate = getBoolean(jsonObject, "canActivate");
		return entity;
	}
}
