/*
 * Builds a RankingWondersEntity from a JSON object. wonderName and wonderBonus come from top-level
 * keys, and playersRanking comes from the "playersRanking" array through an anonymous
 * ElementParser passed to getArray. Each element becomes a PlayersRankingItem holding its own
 * wonder level, player and alliance data, bonus string and rank.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;

/**
 * Parser for the {@link RankingWondersEntity} class.
 */
public final class RankingWondersDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject rootJson, Type typeOfT,
                                      JsonDeserializationContext context) {
        final RankingWondersEntity entity = new RankingWondersEntity();

        entity.wonderName = getString(rootJson, "wonderName");

        entity.wonderBonus = getString(rootJson, "wonderBonus");

        entity.playersRanking = getArray(rootJson, "playersRanking", new JsonHelper.ElementParser<RankingWondersEntity.PlayersRankingItem>() {

            @Override
            public RankingWondersEntity.PlayersRankingItem parseElement(
                    JsonElement json) {
                JsonObject object = json.getAsJsonObject();
                RankingWondersEntity.PlayersRankingItem item = new RankingWondersEntity.PlayersRankingItem();

                item.wonderLevel = getInt(object, "wonderLevel");

                item.playerName = getString(object, "playerName");

                // The JSON key differs from the field name here: "userId" fills playerId, and on
                // the next field "ioLevel" fills playerLevel. Renaming either field must leave
                // these keys as they are.
                item.playerId = getInt(object, "userId");

                item.playerLevel = getInt(object, "ioLevel");

                item.allianceName = getString(object, "allianceName");

                item.allianceId = getInt(object, "allianceId");

                // Each ranking row carries its own wonderBonus string, separate from the
                // entity-level wonderBonus read from the root object.
                item.wonderBonus = getString(object, "wonderBonus");

                item.rank  = getInt(object, "rank");

                return item;
            }
        });

        return entity;
	}
}
