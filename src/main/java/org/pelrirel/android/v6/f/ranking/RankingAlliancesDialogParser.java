/*
 * Builds a RankingAlliancesDialogEntity from a response holding one optional alliance object,
 * copying its name, points, member count, avatar URL, id, era text and the application and join
 * flags into a nested Alliance. When getObject finds no alliance block, the entity's alliance
 * stays null and no other field is read.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class RankingAlliancesDialogParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT,
			final JsonDeserializationContext context) {
		RankingAlliancesDialogEntity entity = new RankingAlliancesDialogEntity();
		JsonObject allianceObj = getObject(json, "alliance");
		// Creating Alliance only when the block exists lets callers tell a missing alliance, which
		// is null, from one whose values are all zero.
		RankingAlliancesDialogEntity.Alliance alliance = allianceObj == null ? null
				: new RankingAlliancesDialogEntity.Alliance();
		if (alliance != null) {
			alliance.name = getString(allianceObj, "name");
			// points is read as a long while militaryPoints and memberCount are ints, matching the
			// Alliance field types.
			alliance.points = getLong(allianceObj, "points");
			alliance.militaryPoints = getInt(allianceObj, "militaryPoints");
			alliance.memberCount = getInt(allianceObj, "memberCount");
			alliance.avatarUrl = getString(allianceObj, "avatarUrl");
			alliance.id = getInt(allianceObj, "id");
			alliance.canApplyToAlliance = getBoolean(allianceObj,
					"canApplyToAlliance");
			alliance.hasCurrentApplication = getBoolean(allianceObj,
					"hasCurrentApplication");
			alliance.isAllianceOpenForMembers = getBoolean(allianceObj,
					"isAllianceOpenForMembers");
			alliance.canJoinAlliance = getBoolean(allianceObj,
					"canJoinAlliance");
			alliance.pastEraExperience = getString(allianceObj,
					"pastEraExperience");
		}
		entity.alliance = alliance;
		return entity;
	}
}
