/*
 * Builds a league ranking page from three optional objects and one optional array: currentUser and
 * targetUser become User records through getPrimitive, currentLeague becomes a League with nested
 * Info and description text, and ranking becomes an array of Player. This parser calls
 * JsonObject.getAsJsonObject and getAsJsonArray directly, which return null for an absent member,
 * and runs parseArray only after checking for that null. Each player may carry its own
 * battlesOfTheDay array and greatPerson block, parsed the same way.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class RankingLeagueParser extends EntityParser {
	/**
	 * Reads the User at memberName, or returns null when that member is absent; getAsJsonObject
	 * throws ClassCastException if the member exists but is not an object, JSON null included.
	 */
	private static RankingLeagueEntity.User getPrimitive(JsonObject obj,
			String memberName) {
		JsonObject userObj = obj.getAsJsonObject(memberName);
		RankingLeagueEntity.User user = userObj == null ? null : new RankingLeagueEntity.User();
		if (user != null) {
			user.userId = getLong(userObj, "userId");
			user.page = getInt(userObj, "page");
			user.leagueId = getInt(userObj, "leagueId");
		}
		return user;
	}

	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		RankingLeagueEntity entity = new RankingLeagueEntity();
		// currentUser and targetUser share one shape, so a single helper fills both, and either
		// can be null on its own.
		entity.currentUser = getPrimitive(json, "currentUser");
		entity.targetUser = getPrimitive(json, "targetUser");
		JsonObject currentLeagueObj = json.getAsJsonObject("currentLeague");
		RankingLeagueEntity.League currentLeague = currentLeagueObj == null ? null
				: new RankingLeagueEntity.League();
		if (currentLeague != null) {
			currentLeague.leagueId = getInt(currentLeagueObj, "leagueId");
			currentLeague.page = getInt(currentLeagueObj, "page");
			currentLeague.isLastPage = getBoolean(currentLeagueObj,
					"isLastPage");
			JsonObject infoObj = currentLeagueObj.getAsJsonObject("info");
			// Info is built only when the info block exists; otherwise currentLeague.info stays
			// null.
			RankingLeagueEntity.Info info = infoObj == null ? null : new RankingLeagueEntity.Info();
			if (info != null) {
				info.name = getString(infoObj, "name");
				// top, requirement and information all come from the nested description object,
				// not from info itself.
				JsonObject descriptionObj = infoObj.getAsJsonObject("description");
				info.top = getString(descriptionObj, "top");
				info.requirement = getString(descriptionObj,
						"requirement");
				info.information = getString(descriptionObj,
						"information");
			}
			currentLeague.info = info;
		}
		entity.currentLeague = currentLeague;
		// An absent ranking array leaves ranking null, set explicitly in the else branch, rather
		// than an empty array.
		JsonArray rankingArray = json.getAsJsonArray("ranking");
		if (rankingArray != null) {
            entity.ranking = parseArray(rankingArray, new ElementParser<RankingLeagueEntity.Player>() {
                @Override
                public RankingLeagueEntity.Player parseElement(JsonElement json) {
                    // A null element yields a null Player instead of throwing.
                    RankingLeagueEntity.Player result = null;
                    if (json != null) {
                        JsonObject obj = json.getAsJsonObject();
                        RankingLeagueEntity.Player player = new RankingLeagueEntity.Player();
                        player.id = getLong(obj, "id");
                        player.rank = getInt(obj, "rank");
                        player.name = getString(obj, "name");
                        player.allianceId = getLong(obj, "allianceId");
                        player.allianceName = getString(obj, "allianceName");
                        player.points = getLong(obj, "points");
                        player.status = getInt(obj, "status");
                        // ioLevel is kept as a string here, while RankingPlayersParser reads the
                        // same key as an int.
                        player.ioLevel = getString(obj, "ioLevel");
                        // The keys coutryName, coutryCode and their view variants are read exactly
                        // as written, so the JSON must use those same names.
                        player.coutryName = getString(obj, "coutryName");
                        player.coutryCode = getString(obj, "coutryCode");
                        player.viewCoutryName = getString(obj,
                                "viewCoutryName");
                        player.viewCoutryCode = getString(obj, "viewCoutryCode");
                        player.prosperity = getLong(obj, "prosperity");
                        player.battlesOfTheDayCount = getInt(obj,
                                "battlesOfTheDayCount");
                        player.playerDescription = getString(obj,
                                "playerDescription");
                        // battlesOfTheDay is optional per player; when absent, battleOfTheDayItems
                        // stays null rather than empty.
                        JsonArray battlesOfTheDayArray = obj.getAsJsonArray("battlesOfTheDay");
                        RankingLeagueEntity.BattleOfTheDayItem[] battleOfTheDayItems = null;
                        if (battlesOfTheDayArray != null) {
                            battleOfTheDayItems = parseArray(battlesOfTheDayArray,
                                    new ElementParser<RankingLeagueEntity.BattleOfTheDayItem>() {
                                        @Override
                                        public RankingLeagueEntity.BattleOfTheDayItem parseElement(
                                                JsonElement json) {
                                            // Null elements inside battlesOfTheDay likewise
                                            // produce null items.
                                            if (json == null) {
                                                return null;
                                            } else {
                                                JsonObject obj = json.getAsJsonObject();
                                                RankingLeagueEntity.BattleOfTheDayItem player = new RankingLeagueEntity.BattleOfTheDayItem();
                                                player.enemy = getString(obj, "enemy");
                                                player.date = getString(obj, "date");
                                                player.points = getInt(obj, "points");
                                                return player;
                                            }
                                        }
                                    });
                        }
                        player.battleOfTheDayItems = battleOfTheDayItems;
                        player.militaryPoints = getLong(obj, "militaryPoints");
                        player.honor = getInt(obj, "honor");
                        // The JSON key military_rank uses an underscore, unlike the camelCase keys
                        // read around it.
                        player.militaryRank = getInt(obj, "military_rank");
                        player.battleRating = getLong(obj, "battleRating");
                        player.techPoints = getLong(obj, "techPoints");
                        player.buildPoints = getLong(obj, "buildPoints");
                        player.imperialRange = getLong(obj, "imperialRange");
                        // greatPerson is optional; when absent, greatPersonName and greatPersonAge
                        // are not assigned and keep whatever value a new Player starts with.
                        JsonObject greatPersonObj = obj.getAsJsonObject("greatPerson");
                        if (greatPersonObj != null) {
                            player.greatPersonName = getString(greatPersonObj, "name");
                            player.greatPersonAge = getInt(greatPersonObj, "age");
                        }
                        result = player;
                    }
                    return result;
                }
            });
        } else {
            entity.ranking = null;
        }
		return entity;
	}
}
