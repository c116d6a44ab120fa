/*
 * Copies the flat fields of the response into a FyberEntity. When a rewardInfo object is present,
 * it also builds a Reward with wood, stone, iron and gold amounts.
 */
package org.pelrirel.android.v6.parsers.fyber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;

public final class FyberDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		FyberEntity entity = new FyberEntity();
		entity.canView = getBoolean(object, "canView");
		entity.preloadTime = getLong(object, "preloadTime");
		entity.userId = getString(object, "userId");
		entity.realmId = getInt(object, "realmId");
		entity.deviceType = getString(object, "deviceType");

		// When getObject yields null for rewardInfo, reward stays null and is stored as such, so
		// readers of entity.reward must handle null.
		JsonObject rewardInfoObject = getObject(object, "rewardInfo");
		FyberEntity.Reward reward = null;
		if (rewardInfoObject != null) {
			reward = new FyberEntity.Reward();
			reward.wood = getInt(rewardInfoObject, "wood");
			reward.stone = getInt(rewardInfoObject, "stone");
			reward.iron = getInt(rewardInfoObject, "iron");
			reward.gold = getInt(rewardInfoObject, "gold");
		}

		entity.reward = reward;
		return entity;
	}
}
