/*
 * Builds an AllianceElectionsEntity from the vote time, the voted flag and two optional nested
 * leader objects. Each leader block is parsed only when getObject returns a non-null object;
 * otherwise the matching entity field is set to null, so callers must null-check both
 * currentLeader and candidateLeader.
 */
package org.pelrirel.android.v6.alliance.elections;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;

public final class AllianceElectionsDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		AllianceElectionsEntity entity = new AllianceElectionsEntity();
		entity.voteTimeLeft = getInt(json, "voteTimeLeft");
		entity.hasVoted = getBoolean(json, "hasVoted");

		// currentLeader starts as null and is filled only inside the check, so a missing or null
		// leader object leaves entity.currentLeader null instead of holding an empty object.
		JsonObject currentLeaderObj = getObject(json, "currentLeader");
		AllianceElectionsEntity.CurrentLeader currentLeader = null;
		if (currentLeaderObj != null) {
			currentLeader = new AllianceElectionsEntity.CurrentLeader();
			currentLeader.userId = getInt(currentLeaderObj, "userId");
			currentLeader.userName = getString(currentLeaderObj, "userName");
			currentLeader.avatarUrl = getString(currentLeaderObj, "avatarUrl");
			currentLeader.voteCount = getInt(currentLeaderObj, "voteCount");
		}
		entity.currentLeader = currentLeader;

		// The candidate block copies the same four keys as the current leader block but into the
		// separate CandidateLeader type, so a change to one block has to be repeated in the other
		// by hand.
		JsonObject candidateLeaderObj = getObject(json, "candidateLeader");
		AllianceElectionsEntity.CandidateLeader candidateLeader = null;
		if (candidateLeaderObj != null) {
			candidateLeader = new AllianceElectionsEntity.CandidateLeader();
			candidateLeader.userId = getInt(candidateLeaderObj, "userId");
			candidateLeader.userName = getString(candidateLeaderObj, "userName");
			candidateLeader.avatarUrl = getString(candidateLeaderObj, "avatarUrl");
			candidateLeader.voteCount = getInt(candidateLeaderObj, "voteCount");
		}
		entity.candidateLeader = candidateLeader;

		return entity;
	}
}
