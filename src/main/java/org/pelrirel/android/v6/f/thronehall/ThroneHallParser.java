/*
 * Reads the single hasHoldingOnSpecialResource flag from the throne hall JSON into a fresh
 * ThroneHallEntity. There are no nested objects or arrays.
 */
package org.pelrirel.android.v6.f.thronehall;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.ThroneHallEntity;

public final class ThroneHallParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		ThroneHallEntity model = new ThroneHallEntity();
		model.hasHoldingOnSpecialResource = getBoolean(json, "hasHoldingOnSpecialResource");
		return model;
	}
}
