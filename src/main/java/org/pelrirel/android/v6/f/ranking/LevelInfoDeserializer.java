/*
 * Deserializes a JSON object into LevelInfo by reading level, progress, experience and
 * experienceToNextLevel as integers; RankingPlayersDialogParser asks the Gson context for
 * LevelInfo when it parses a player's ioLevelInfo block.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.gson.JsonHelper;

public final class LevelInfoDeserializer extends JsonHelper implements
		JsonDeserializer {
	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// The element must be a JSON object; getAsJsonObject throws IllegalStateException
		// otherwise, which RankingPlayersDialogParser avoids by checking instanceof first.
		JsonObject obj = json.getAsJsonObject();
		LevelInfo levelInfo = new LevelInfo();
		levelInfo.level = getInt(obj, "level");
		levelInfo.progress = getInt(obj, "progress");
		levelInfo.experience = getInt(obj, "experience");
		levelInfo.experienceToNextLevel = getInt(obj, "experienceToNextLevel");
		return levelInfo;
	}
}
