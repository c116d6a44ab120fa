/*
 * Maps the reply to a recall request into a RecallResultEntity holding a success flag and the
 * seconds the recall takes.
 */
package org.pelrirel.android.v6.f.ac.search;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RecallResultEntity;

public final class RecallResultParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		RecallResultEntity recallResultEntity = new RecallResultEntity();
		recallResultEntity.success = getBoolean(jsonObject, "success");
		// Read as a long rather than an int, unlike most counters in these parsers.
		recallResultEntity.secondsToRecall = getLong(jsonObject, "secondsToRecall");
		
		return recallResultEntity;
	}

}
