/*
 * Turns an activity-log JSON object into an ActivityLogEntity. createEntity, the EntityParser
 * hook, fills only the session list, handing "sessionLogs" to getArray with an anonymous
 * ElementParser that maps each element.
 */
package org.pelrirel.android.v6.f.diary;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

public final class ActivityLogDeserializer extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
		final ActivityLogEntity entity = new ActivityLogEntity();
		
		entity.sessionLogs = getArray(jsonObject, "sessionLogs", new ElementParser<ActivityLogEntity.SessionLogsItem>() {
			@Override
			public ActivityLogEntity.SessionLogsItem parseElement(JsonElement json) {
				// getAsJsonObject throws IllegalStateException if an array element is not a JSON
				// object. Both fields stay strings, so time is not turned into a date here.
				JsonObject jsonObject = json.getAsJsonObject();
				ActivityLogEntity.SessionLogsItem element = new ActivityLogEntity.SessionLogsItem();
				element.lastLoginBy = getString(jsonObject, "lastLoginBy");
				element.time = getString(jsonObject, "time");
				return element;
			}
		});
		return entity;
	}
}
