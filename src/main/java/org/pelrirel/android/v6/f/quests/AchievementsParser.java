/*
 * Builds an AchievementsEntity from a response whose members, apart from globalData, are
 * achievement items keyed by string. The rest of the object is handed to the shared Gson from
 * GsonFactory as a HashMap of String to AchievementItem.
 */
package org.pelrirel.android.v6.f.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.GsonFactory;

public final class AchievementsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        // Removing globalData first keeps it from being read as a map entry; note that this
        // changes the caller's JsonObject in place.
        json.remove("globalData");
        AchievementsEntity entity = new AchievementsEntity();
        entity.achievementItems = GsonFactory.getGson().fromJson(json, new TypeToken<HashMap<String, AchievementsEntity.AchievementItem>>() {
        }.getType());
        return entity;
    }
}
