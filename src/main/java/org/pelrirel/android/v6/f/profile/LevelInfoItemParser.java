/*
 * Turns one element of a level "info" array into a LevelInfoItem by delegating to
 * MyProfileTabParser.parseLevelInfoItem with no existing item.
 */
package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

final class LevelInfoItemParser implements JsonHelper.ElementParser<MyProfileTabEntity.LevelInfoItem> {
    final MyProfileTabParser parser;

    LevelInfoItemParser(MyProfileTabParser parser) {
        this.parser = parser;
    }

    @Override
    public MyProfileTabEntity.LevelInfoItem parseElement(JsonElement json) {
        // Passing null makes parseLevelInfoItem create the item, so this never returns null. A
        // null or non-object element gives an item with no fields set.
        MyProfileTabEntity.LevelInfoItem item = MyProfileTabParser.parseLevelInfoItem(null, json);
        return item;
    }
}
