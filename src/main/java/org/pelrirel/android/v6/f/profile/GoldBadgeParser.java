/*
 * Turns one element of "goldBadges" into a Badge holding count, progress, countToNext, an "img"
 * image URL and receivements. The field mapping is the same as for the bronze and silver badge
 * parsers.
 */
package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity;

final class GoldBadgeParser implements JsonHelper.ElementParser<ProfileBadgesMedalsEntity.Badge> {
    final MyProfileTabParser parser;

    GoldBadgeParser(MyProfileTabParser parser) {
        this.parser = parser;
    }

    @Override
    public ProfileBadgesMedalsEntity.Badge parseElement(JsonElement json) {
        ProfileBadgesMedalsEntity.Badge badge = null;
        // A null or non-object element gives null rather than an exception, so the goldBadges
        // array may contain null entries.
        if (json != null && json instanceof JsonObject) {
            JsonObject jsonObject = json.getAsJsonObject();
            badge = new ProfileBadgesMedalsEntity.Badge();
            badge.count = MyProfileTabParser.getInt(jsonObject, "count");
            badge.progress = MyProfileTabParser.getInt(jsonObject, "progress");
            badge.countToNext = MyProfileTabParser.getInt(jsonObject, "countToNext");
            badge.imageUrl = MyProfileTabParser.getString(jsonObject, "img");
            // Nested receivements go through BadgeReceivementParser, which receives the same
            // MyProfileTabParser.
            badge.receivements = MyProfileTabParser.getArray(jsonObject, "receivements",
                    new BadgeReceivementParser(parser));
        }
        return badge;
    }
}
