/*
 * Copies three top-level values, training count, upgrade flag and barrack type, from a barracks
 * home screen JSON object into a new BarracksHomeScreenEntity.
 */
package org.pelrirel.android.v6.barracks;

import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;

public final class HomeScreenDeserializer extends EntityParser
{
	@Override
	public BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context)
	{
		// Only the three keys below are read; any other key in the object is ignored.
		BarracksHomeScreenEntity barracksHomeScreenEntity = new BarracksHomeScreenEntity();
		barracksHomeScreenEntity.trainingCount = getInt(json, "trainingCount");
		barracksHomeScreenEntity.canUpgrade = getBoolean(json, "canUpgrade");
		barracksHomeScreenEntity.barrackType = getInt(json, "barrackType");
		return barracksHomeScreenEntity;
	}
}
