/*
 * Builds a TournamentRankingEntity from the caller's id, two messages, the tournament header read
 * through the static TournamentsParser.parseTournament, and the ranking list. An anonymous
 * ElementParser passed to parseArray turns each ranking element into a RankingItem.
 */
package org.pelrirel.android.v6.gson.tournaments;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentRankingEntity;

public class TournamentRankingParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext context) {
        TournamentRankingEntity entity = new TournamentRankingEntity();
        entity.myId = getInt(data, "myId");
        entity.inactiveMessage= getString(data,"inactiveMessage");
        entity.updateMessage = getString(data, "updateMessage");

        new TournamentsParser();
        entity.tournament = TournamentsParser.parseTournament(data.getAsJsonObject("tournament"));
        entity.ranking = parseArray(data.getAsJsonArray("ranking"), new JsonHelper.ElementParser<TournamentRankingEntity.RankingItem>() {
            @Override
            public TournamentRankingEntity.RankingItem parseElement(JsonElement jsonElement) {
                TournamentRankingEntity.RankingItem rankingItem = null;
                // A null element yields a null RankingItem in its place, without calling
                // getAsJsonObject on it.
                if (jsonElement != null) {
                    rankingItem = new TournamentRankingEntity.RankingItem();
                    JsonObject rngItem = jsonElement.getAsJsonObject();
                    rankingItem.id = getInt(rngItem, "id");
                    rankingItem.rank = getInt(rngItem, "rank");
                    rankingItem.name = getString(rngItem, "name");
                    // points and reward are read as longs, while id and rank are ints.
                    rankingItem.points = getLong(rngItem, "points");
                    rankingItem.reward = getLong(rngItem, "reward");
                }
                return rankingItem;
            }
        });
        return entity;
    }
}
