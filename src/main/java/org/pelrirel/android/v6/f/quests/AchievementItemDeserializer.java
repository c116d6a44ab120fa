/*
 * Turns one JSON object into an AchievementsEntity.AchievementItem by copying three boolean flags
 * and three integer fields through the JsonHelper getters. deserialize only forwards to the static
 * builder, so the Gson type and context are never used.
 */
package org.pelrirel.android.v6.f.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.gson.JsonHelper;

public final class AchievementItemDeserializer extends JsonHelper implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseAchievementItem(json);
    }

    private static AchievementsEntity.AchievementItem parseAchievementItem(JsonElement json) throws JsonParseException {
        AchievementsEntity.AchievementItem item = new AchievementsEntity.AchievementItem();
        try {
            JsonObject object = json.getAsJsonObject();
            item.isCurrent = getBoolean(object, "isCurrent");
            item.isFinished = getBoolean(object, "isFinished");
            item.isTaken = getBoolean(object, "isTaken");
            item.imageId = getInt(object, "imageId");
            item.tab = getInt(object, "tab");
            item.questId = getInt(object, "questId");
        } catch (JsonParseException e) {
            // A JsonParseException from a getter is printed rather than rethrown, so the caller
            // still gets the item, with every field assigned before the failure kept.
            e.printStackTrace();
        }
        return item;
    }
}
