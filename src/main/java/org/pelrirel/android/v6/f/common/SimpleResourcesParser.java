/*
 * Maps a JSON object holding gold, stone, iron and wood counts onto a SimpleResourcesEntity,
 * reading each through the inherited getInt helper; other keys are ignored.
 */
package org.pelrirel.android.v6.f.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;

public final class SimpleResourcesParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject m, Type type, JsonDeserializationContext ctx) {
		SimpleResourcesEntity entity = new SimpleResourcesEntity();
		// These four amounts are read as ints, while the crafting parsers read the same resource
		// names as longs.
		entity.gold = getInt(m, "gold");
		entity.stone = getInt(m, "stone");
		entity.iron = getInt(m, "iron");
		entity.wood = getInt(m, "wood");
		return entity;
	}
}
