/*
 * Turns one element of "levelHistory" into a LevelHistoryItem holding level, experience read as a
 * long, an isLocked flag and an "info" array. The "info" array is parsed by LevelInfoItemParser.
 */
package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

final class LevelHistoryParser implements JsonHelper.ElementParser<MyProfileTabEntity.LevelHistoryItem> {
    final MyProfileTabParser parser;

    LevelHistoryParser(MyProfileTabParser parser) {
        this.parser = parser;
    }

    @Override
    public MyProfileTabEntity.LevelHistoryItem parseElement(JsonElement json) {
        MyProfileTabEntity.LevelHistoryItem item = null;
        // A null or non-object element gives null here. The nested info elements behave
        // differently: LevelInfoItemParser returns an empty item for them instead.
        if (json != null && json instanceof JsonObject) {
            JsonObject jsonObject = json.getAsJsonObject();
            item = new MyProfileTabEntity.LevelHistoryItem();
            item.level = MyProfileTabParser.getInt(jsonObject, "level");
            // experience is read with getLong, while level is read as an int.
            item.experience = MyProfileTabParser.getLong(jsonObject, "experience");
            item.isLocked = MyProfileTabParser.getBoolean(jsonObject, "isLocked");
            item.infoItems = MyProfileTabParser.getArray(jsonObject, "info",
                    new LevelInfoItemParser(parser));
        }
        return item;
    }
}
