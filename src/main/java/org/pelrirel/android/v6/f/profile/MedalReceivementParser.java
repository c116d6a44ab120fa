/*
 * Turns one element of a medal "receivements" array into a Receivement holding title, description
 * and dateReceived strings. The mapping is the same as BadgeReceivementParser's and fills the same
 * Receivement type.
 */
package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity;

final class MedalReceivementParser implements JsonHelper.ElementParser<ProfileBadgesMedalsEntity.Receivement> {
    final MyProfileTabParser parser;

    MedalReceivementParser(MyProfileTabParser parser) {
        this.parser = parser;
    }

    @Override
    public ProfileBadgesMedalsEntity.Receivement parseElement(JsonElement json) {
        ProfileBadgesMedalsEntity.Receivement receivement = null;
        // A null or non-object element gives null rather than throwing, so the receivement array
        // can hold nulls.
        if (json != null && json instanceof JsonObject) {
            JsonObject jsonObject = json.getAsJsonObject();
            receivement = new ProfileBadgesMedalsEntity.Receivement();
            receivement.title = MyProfileTabParser.getString(jsonObject, "title");
            receivement.description = MyProfileTabParser.getString(jsonObject, "description");
            // dateReceived is copied as a string and is not parsed into a date.
            receivement.dateReceived = MyProfileTabParser.getString(jsonObject, "dateReceived");
        }
        return receivement;
    }
}
