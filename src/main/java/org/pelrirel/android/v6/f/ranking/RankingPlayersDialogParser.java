/*
 * Builds a RankingPlayersDialogEntity from a player detail response: two top-level permission
 * flags, an optional player block copied into a nested Player, and canChatReport read after it.
 * The player's ioLevelInfo is the only part handed back to the Gson context, to be turned into a
 * LevelInfo.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class RankingPlayersDialogParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT,
			final JsonDeserializationContext context) {
		RankingPlayersDialogEntity entity = new RankingPlayersDialogEntity();
		entity.canInvite = getBoolean(json, "canInvite");
		entity.hasPalace = getBoolean(json, "hasPalace");
		JsonObject playerObj = getObject(json, "player");
		RankingPlayersDialogEntity.Player player = playerObj == null ? null
				: new RankingPlayersDialogEntity.Player();
		if (player != null) {
			player.name = getString(playerObj, "name");
			player.allianceName = getString(playerObj, "allianceName");
			player.allianceId = getInt(playerObj, "allianceId");
			player.points = getLong(playerObj, "points");
			player.militaryPoints = getInt(playerObj, "militaryPoints");
			player.honor = getInt(playerObj, "honor");
			JsonElement ioLevelInfo = playerObj.get("ioLevelInfo");
			// levelInfo stays null unless ioLevelInfo is present, a context was supplied and the
			// value is a JSON object; a JSON null or primitive is skipped instead of reaching
			// getAsJsonObject, which would throw.
			player.levelInfo = ioLevelInfo == null || context == null
                    || !(ioLevelInfo instanceof JsonObject) ? null
            		: context.deserialize(ioLevelInfo.getAsJsonObject(), LevelInfo.class);
			player.avatarUrl = getString(playerObj, "avatarUrl");
			player.x = getInt(playerObj, "x");
			player.y = getInt(playerObj, "y");
		}
		entity.player = player;
		entity.canChatReport = getBoolean(json, "canChatReport");
		return entity;
	}
}
