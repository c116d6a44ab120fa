/*
 * Builds a BarbarianSpecialOfferClaimedEntity from a claim response. It reads the "success" flag,
 * then the multiplier inside "rewardData" and the four resource amounts inside its "resources"
 * object. Each level is read only when its key is present, so any missing level leaves those
 * fields as the new entity holds them.
 */
package org.pelrirel.android.v6.barbarians;

import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianSpecialOfferClaimedEntity;

public final class SpecialOfferClaimedDeserializer extends EntityParser
{
	@Override
	public BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context)
	{
		BarbarianSpecialOfferClaimedEntity entity = new BarbarianSpecialOfferClaimedEntity();
		entity.isSuccessful = getBoolean(json, "success");
		if(json.has("rewardData"))
		{
			// json is reassigned to step down a level, so every read after this line looks up keys
			// inside rewardData, and after the next reassignment inside resources.
			json = json.getAsJsonObject("rewardData");
			entity.multiplier = getInt(json, "multiplier");
			if(json.has("resources"))
			{
				json = json.getAsJsonObject("resources");
				entity.woodReward = getLong(json, "wood");
				entity.ironReward = getLong(json, "iron");
				entity.stoneReward = getLong(json, "stone");
				entity.goldReward = getLong(json, "gold");
			}
		}
		return entity;
	}
}
