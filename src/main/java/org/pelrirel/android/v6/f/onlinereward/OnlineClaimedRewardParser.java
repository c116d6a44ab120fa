/*
 * Builds an OnlineClaimedRewardEntity from the JSON object given to createEntity by copying the
 * text of the first entry in the messages array and the top-level success flag.
 */
package org.pelrirel.android.v6.f.onlinereward;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineClaimedRewardEntity;

public final class OnlineClaimedRewardParser extends EntityParser {
	
	@Override
	public BaseEntity createEntity(JsonObject jsonElement, Type type, JsonDeserializationContext context) {
		OnlineClaimedRewardEntity model = new OnlineClaimedRewardEntity();
		JsonObject data = jsonElement;
		// Only index 0 of messages is read, and an empty array makes get(0) throw, so the response
		// must carry at least one message object.
		String message = getString(data.getAsJsonArray("messages").get(0).getAsJsonObject(), "text");
		model.tostMessage = message;
		boolean succes = getBoolean(data, "success");
		model.isSuccessfull = succes;
		return model;
	}
	
}
