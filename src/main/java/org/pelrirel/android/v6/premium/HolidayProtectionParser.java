/*
 * Copies four flat fields of a protection purchase response into a HolidayProtectionEntity:
 * diamond balance, cost, whether activation is allowed and the end time. There are no nested
 * objects or arrays.
 */
package org.pelrirel.android.v6.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;

public final class HolidayProtectionParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		HolidayProtectionEntity e = new HolidayProtectionEntity();
		e.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		e.diamondsCost = getInt(jsonObject, "diamondsCost");
		e.canActivate = getBoolean(jsonObject, "canActivate");
		// activeUntil is kept as the raw string; no date parsing happens here.
		e.activeUntil = getString(jsonObject, "activeUntil");
		return e;
	}
}
