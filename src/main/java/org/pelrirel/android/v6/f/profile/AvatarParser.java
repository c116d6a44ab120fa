/*
 * Turns one element of the "avatars" array into an Avatar holding an int id and an image string,
 * using the static getters that AvatarsParser inherits.
 */
package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvcfork.entity.profile.AvatarsEntity;

final class AvatarParser implements JsonHelper.ElementParser<AvatarsEntity.Avatar> {
    final AvatarsParser parser;

    AvatarParser(AvatarsParser parser) {
        this.parser = parser;
    }

    @Override
    public AvatarsEntity.Avatar parseElement(JsonElement json) {
        AvatarsEntity.Avatar avatar = null;
        // A null element gives a null entry in the avatars array instead of an exception. A
        // non-null element that is not a JSON object still makes getAsJsonObject throw.
        if (json != null) {
            JsonObject jsonObject = json.getAsJsonObject();
            avatar = new AvatarsEntity.Avatar();
            avatar.id = AvatarsParser.getInt(jsonObject, "id");
            avatar.image = AvatarsParser.getString(jsonObject, "image");
        }
        return avatar;
    }
}
