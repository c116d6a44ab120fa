/*
 * Parses a page of alliance applicants into a CandidatesEntity: alliance id and name, the free
 * slot count, an isLastPage flag and the candidates array, each element mapped to a
 * CandidatesEntity.Candidate. Ids and point totals are read with getLong and rank with getInt;
 * dates and messages are kept as strings.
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
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;

public final class CandidatesParser extends EntityParser {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, final JsonDeserializationContext jsonDeserializationContext) {
		CandidatesEntity entity = new CandidatesEntity();
		entity.allianceId = getLong(jsonObject, "allianceId");
		entity.allianceName = getString(jsonObject, "allianceName");
		entity.freeSlots = getInt(jsonObject, "freeSlots");
		// The page flag is copied as sent; no paging state is kept in this parser.
		entity.isLastPage = getBoolean(jsonObject, "isLastPage");
		entity.candidates = getArray(jsonObject, "candidates", new JsonHelper.ElementParser<CandidatesEntity.Candidate>() {
			@Override
			public CandidatesEntity.Candidate parseElement(JsonElement jsonElement) {
				// A null element maps to null before getAsJsonObject, which would otherwise throw
				// NullPointerException.
				if (jsonElement == null) {
					return null;
				}
				CandidatesEntity.Candidate candidate = new CandidatesEntity.Candidate();
				// This local jsonObject hides the outer parameter, so the fields below come from
				// the candidate, not the page root.
				JsonObject jsonObject = jsonElement.getAsJsonObject();
				candidate.userName = getString(jsonObject, "userName");
				candidate.userId = getLong(jsonObject, "userId");
				candidate.points = getLong(jsonObject, "points");
				candidate.militaryPoints = getLong(jsonObject, "militaryPoints");
				candidate.rank = getInt(jsonObject, "rank");
				candidate.date = getString(jsonObject, "date");
				candidate.message = getString(jsonObject, "message");
				return candidate;
			}
		});
		return entity;
	}
	
}
