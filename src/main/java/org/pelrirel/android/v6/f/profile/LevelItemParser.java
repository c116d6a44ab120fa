/*
 * Turns one element of a bonus "levels" array into a LevelItem holding an int level plus text and
 * value. Both text and value are read as strings, so the value is not parsed as a number here.
 */
package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

final class LevelItemParser implements JsonHelper.ElementParser<MyProfileTabEntity.LevelBonusInfoItem.LevelItem> {
    final MyProfileTabParser parser;

    LevelItemParser(MyProfileTabParser parser) {
        this.parser = parser;
    }

    @Override
    public MyProfileTabEntity.LevelBonusInfoItem.LevelItem parseElement(JsonElement json) {
        MyProfileTabEntity.LevelBonusInfoItem.LevelItem item = null;
        // A null or non-object element gives a null entry instead of an exception.
        if (json != null && json instanceof JsonObject) {
            JsonObject jsonObject = json.getAsJsonObject();
            item = new MyProfileTabEntity.LevelBonusInfoItem.LevelItem();
            item.level = MyProfileTabParser.getInt(jsonObject, "level");
            item.text = MyProfileTabParser.getString(jsonObject, "text");
            // value is kept as the JSON string, even when it holds a number.
            item.value = MyProfileTabParser.getString(jsonObject, "value");
        }
        return item;
    }
}
