/*
 * Builds one page of the player ranking: the caller's rank and whether it is available, the page
 * number and last-page flag, and a players array. Each player element becomes a PlayersItem
 * through an anonymous ElementParser. That parser in turn reads two nested arrays, medals and
 * battlesOfTheDay, each with its own ElementParser, so the data is three levels deep. getArray is
 * called the same way at every level.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class RankingPlayersParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		RankingPlayersEntity entity = new RankingPlayersEntity();
		entity.isMyRankAvailable = getBoolean(json, "isMyRankAvailable");
		entity.userRank = getInt(json, "userRank");
		entity.currentPage = getInt(json, "currentPage");
		entity.isLastPage = getBoolean(json, "isLastPage");
		entity.players = getArray(json, "players", new ElementParser<RankingPlayersEntity.PlayersItem>() {
            @Override
            public RankingPlayersEntity.PlayersItem parseElement(JsonElement json) {
                // Each element of players, medals and battlesOfTheDay must be a JSON object;
                // getAsJsonObject throws IllegalStateException otherwise and the whole page parse
                // fails.
                JsonObject playerObj = json.getAsJsonObject();
                RankingPlayersEntity.PlayersItem playersItem = new RankingPlayersEntity.PlayersItem();
                playersItem.id = getInt(playerObj, "id");
                playersItem.rank = getInt(playerObj, "rank");
                playersItem.name = getString(playerObj, "name");
                // The JSON key ioLevel is stored in level and read as an int, whereas
                // RankingLeagueParser keeps the same key as a string.
                playersItem.level = getInt(playerObj, "ioLevel");
                playersItem.allianceId = getInt(playerObj, "allianceId");
                playersItem.allianceName = getString(playerObj, "allianceName");
                playersItem.points = getLong(playerObj, "points");
                playersItem.militaryPoints = getInt(playerObj, "militaryPoints");
                playersItem.honor = getInt(playerObj, "honor");
                playersItem.status = getInt(playerObj, "status");
                playersItem.playerDescription = getString(playerObj, "playerDescription");
                // showMedalType is read beside the medals array but separately from it; each medal
                // carries its own medalType.
                playersItem.showMedalType = getInt(playerObj, "showMedalType");
                playersItem.medals = getArray(playerObj, "medals",
                        new ElementParser<RankingPlayersEntity.PlayersItem.MedalsItem>() {
                            @Override
                            public RankingPlayersEntity.PlayersItem.MedalsItem parseElement(JsonElement json) {
                                JsonObject medalsObj = json.getAsJsonObject();
                                RankingPlayersEntity.PlayersItem.MedalsItem medalsItem = new RankingPlayersEntity.PlayersItem.MedalsItem();
                                medalsItem.medalType = getInt(medalsObj, "medalType");
                                medalsItem.description = getString(medalsObj,
                                        "description");
                                return medalsItem;
                            }
                        });
                // battlesOfTheDayCount is read as its own field and is not derived from the length
                // of the battlesOfTheDay array below.
                playersItem.battlesOfTheDayCount = getInt(playerObj,
                        "battlesOfTheDayCount");
                playersItem.battlesOfTheDay = getArray(playerObj,
                        "battlesOfTheDay", new ElementParser<RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem>() {
                            @Override
                            public RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem parseElement(JsonElement json) {
                                JsonObject battlesOfTheDayObj = json.getAsJsonObject();
                                RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem battlesOfTheDayItem = new RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem();
                                battlesOfTheDayItem.enemy = getString(
                                        battlesOfTheDayObj, "enemy");
                                battlesOfTheDayItem.date = getString(
                                        battlesOfTheDayObj, "date");
                                // Each battle's points is an int, while the player's total points
                                // is a long.
                                battlesOfTheDayItem.points = getInt(
                                        battlesOfTheDayObj, "points");
                                return battlesOfTheDayItem;
                            }
                        });
                return playersItem;
            }
        });
		return entity;
	}
}
