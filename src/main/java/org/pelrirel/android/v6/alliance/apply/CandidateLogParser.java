/*
 * Reads one candidate's log into a CandidateLogEntity: points, rank, user id and name from the
 * root object, then each element of the history array into a CandidateLogEntity.History through an
 * anonymous element parser. The nested parser calls the same inherited getters on each element's
 * own object, and the from and to dates stay as the strings sent.
 */
package org.pelrirel.android.v6.alliance.apply;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidateLogEntity;

public final class CandidateLogParser extends EntityParser {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, final JsonDeserializationContext jsonDeserializationContext) {
		CandidateLogEntity entity = new CandidateLogEntity();
		entity.points = getLong(jsonObject, "points");
		entity.rank = getInt(jsonObject, "rank");
		entity.userId = getLong(jsonObject, "userId");
		entity.userName = getString(jsonObject, "userName");
		// The JSON key is the singular "history" while the field is histories.
		entity.histories = getArray(jsonObject, "history", new JsonHelper.ElementParser<CandidateLogEntity.History>() {
			
			@Override
			public CandidateLogEntity.History parseElement(JsonElement jsonElement) {
				// A null element yields null here instead of failing in getAsJsonObject.
				if (jsonElement == null) {
					return null;
				}
				CandidateLogEntity.History history = new CandidateLogEntity.History();
				JsonObject jsonObject = jsonElement.getAsJsonObject();
				history.allianceId = getLong(jsonObject, "allianceId");
				history.allianceName = getString(jsonObject, "allianceName");
				history.event = getInt(jsonObject, "event");
				history.fromDate = getString(jsonObject, "fromDate");
				history.toDate = getString(jsonObject, "toDate");
				history.position = getString(jsonObject, "position");
				return history;
			}
		});
		return entity;
	}
	
}
