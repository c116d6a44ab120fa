/*
 * Builds one page of the alliance ranking: the caller's own rank and whether it is available, the
 * page number and last-page flag, and an alliances array that an anonymous ElementParser turns
 * into AlliancesItem objects. Each element supplies id, rank, name, member count, points, military
 * points and value.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class RankingAlliancesParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT,
			final JsonDeserializationContext context) {
		RankingAlliancesEntity entity = new RankingAlliancesEntity();
		entity.isMyAllianceRankAvailable = getBoolean(json,
				"isMyAllianceRankAvailable");
		entity.myAllianceRank = getInt(json, "myAllianceRank");
		entity.currentPage = getInt(json, "currentPage");
		entity.isLastPage = getBoolean(json, "isLastPage");
		entity.alliances = getArray(json, "alliances", new ElementParser<RankingAlliancesEntity.AlliancesItem>() {
            @Override
            public RankingAlliancesEntity.AlliancesItem parseElement(JsonElement json) {
                // Every element must be a JSON object; getAsJsonObject throws
                // IllegalStateException on anything else and the whole page parse fails.
                JsonObject allianceObj = json.getAsJsonObject();
                RankingAlliancesEntity.AlliancesItem alliancesItem = new RankingAlliancesEntity.AlliancesItem();
                alliancesItem.id = getInt(allianceObj, "id");
                alliancesItem.rank = getInt(allianceObj, "rank");
                alliancesItem.name = getString(allianceObj, "name");
                alliancesItem.memberCount = getInt(allianceObj, "memberCount");
                // points is the only long here; militaryPoints and value are read as ints.
                alliancesItem.points = getLong(allianceObj, "points");
                alliancesItem.militaryPoints = getInt(allianceObj, "militaryPoints");
                alliancesItem.value = getInt(allianceObj, "value");
                return alliancesItem;
            }
        });
		return entity;
	}
}
