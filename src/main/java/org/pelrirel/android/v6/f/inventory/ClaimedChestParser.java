/*
 * Maps a JSON reply onto a new ClaimedChestEntity by reading only its success flag through the
 * inherited getBoolean helper; any other field in the reply is ignored.
 */
package org.pelrirel.android.v6.f.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;

public final class ClaimedChestParser extends EntityParser
{
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext erer)
	{
		ClaimedChestEntity entity = new ClaimedChestEntity();
		entity.success = getBoolean(jsonObject, "success");

		return entity;
	}
}
