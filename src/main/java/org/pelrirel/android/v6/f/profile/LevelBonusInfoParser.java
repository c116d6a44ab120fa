/*
 * Turns one element of "bonusList" into a LevelBonusInfoItem. The shared id, title and description
 * come from MyProfileTabParser.parseLevelInfoItem, and currentLevel and the "levels" array are
 * read on top of them.
 */
package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

final class LevelBonusInfoParser implements JsonHelper.ElementParser<MyProfileTabEntity.LevelBonusInfoItem> {
    final MyProfileTabParser parser;

    LevelBonusInfoParser(MyProfileTabParser parser) {
        this.parser = parser;
    }

    @Override
    public MyProfileTabEntity.LevelBonusInfoItem parseElement(JsonElement json) {
        MyProfileTabEntity.LevelBonusInfoItem item = null;
        // A null or non-object element gives null. The same check inside parseLevelInfoItem then
        // always passes here.
        if (json != null && json instanceof JsonObject) {
            JsonObject jsonObject = json.getAsJsonObject();
            item = new MyProfileTabEntity.LevelBonusInfoItem();
            // The item is passed in rather than null, so parseLevelInfoItem writes id, title and
            // description onto this LevelBonusInfoItem instead of creating a new one.
            MyProfileTabParser.parseLevelInfoItem(item, json);
            item.currentLevel = MyProfileTabParser.getInt(jsonObject,
                    "currentLevel");
            // The JSON key is "levels", and it fills levelItems through LevelItemParser.
            item.levelItems = MyProfileTabParser.getArray(jsonObject,
                    "levels", new LevelItemParser(parser));
        }
        return item;
    }
}
