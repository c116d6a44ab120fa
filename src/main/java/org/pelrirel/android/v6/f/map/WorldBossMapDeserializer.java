/*
 * Builds a WorldBossMapEntity from a map response. The name, position and type come from the top
 * level, plus two optional nested objects, hit-point info and available actions, each left null
 * when its JSON object is absent.
 */
package org.pelrirel.android.v6.f.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity;

public final class WorldBossMapDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext context) {
		WorldBossMapEntity entity = new WorldBossMapEntity();
		entity.name = getString(obj, "name");
		WorldBossMapEntity.Info hitPointsInfo = null;
		JsonObject hitPointsInfoObj = getObject(obj, "hitPointsInfo");
		// Both text and value are kept as strings; value is not parsed into a number here.
		if (hitPointsInfoObj != null) {
			hitPointsInfo = new WorldBossMapEntity.Info();
			hitPointsInfo.text = getString(hitPointsInfoObj, "text");
			hitPointsInfo.value = getString(hitPointsInfoObj, "value");
		}
		entity.hitPointsInfo = hitPointsInfo;
		entity.x = getInt(obj, "x");
		entity.y = getInt(obj, "y");
		WorldBossMapEntity.Actions availableActions = null;
		JsonObject availableActionsObj = getObject(obj, "availableActions");
		// availableActions is null when the key is missing, so readers must check it before
		// testing canAttack or canAddBookmark.
		if (availableActionsObj != null) {
			availableActions = new WorldBossMapEntity.Actions();
			availableActions.canAttack = getBoolean(availableActionsObj, "canAttack");
			availableActions.canAddBookmark = getBoolean(availableActionsObj, "canAddBookmark");
		}
		entity.availableActions = availableActions;
		entity.type = getInt(obj, "type");
		return entity;
	}
}
