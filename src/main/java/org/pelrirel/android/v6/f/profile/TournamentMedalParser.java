/*
 * Turns one element of "tournamentMedals" into a Medal holding a count, an image URL from "img"
 * and a receivements array. The mapping is the same as for the realm and event medal parsers.
 */
package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity;

final class TournamentMedalParser implements JsonHelper.ElementParser<ProfileBadgesMedalsEntity.Medal> {
    final MyProfileTabParser parser;

    TournamentMedalParser(MyProfileTabParser parser) {
        this.parser = parser;
    }

    @Override
    public ProfileBadgesMedalsEntity.Medal parseElement(JsonElement json) {
        ProfileBadgesMedalsEntity.Medal medal = null;
        // A null or non-object element gives null, so tournamentMedals can hold null entries.
        if (json != null && json instanceof JsonObject) {
            JsonObject jsonObject = json.getAsJsonObject();
            medal = new ProfileBadgesMedalsEntity.Medal();
            medal.count = MyProfileTabParser.getInt(jsonObject, "count");
            medal.imageUrl = MyProfileTabParser.getString(jsonObject, "img");
            // Receivements are parsed by MedalReceivementParser, which gets the shared
            // MyProfileTabParser.
            medal.receivements = MyProfileTabParser.getArray(jsonObject, "receivements",
                    new MedalReceivementParser(parser));
        }
        return medal;
    }
}
