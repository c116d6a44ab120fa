/*
 * Turns a page of tribune announcements from JSON into a TribuneAnnouncementsEntity. It copies the
 * canPost and isLast flags, then maps the "items" array through an anonymous ElementParser, giving
 * one ItemsItem per element.
 */
package org.pelrirel.android.v6.f.tribuneannouncements;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;

public final class TribuneAnnouncementsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject modelObject, Type type, JsonDeserializationContext context) {
        TribuneAnnouncementsEntity model = new TribuneAnnouncementsEntity();

        model.canPost = getBoolean(modelObject, "canPost");
        model.isLast = getBoolean(modelObject, "isLast");
        // Each element becomes an ItemsItem with ownership and read flags, author, time, text and
        // userId. The inner class calls the enclosing parser's helpers.
        model.items = getArray(modelObject, "items", new ElementParser<TribuneAnnouncementsEntity.ItemsItem>() {
            @Override
            public final TribuneAnnouncementsEntity.ItemsItem parseElement(JsonElement json) {
                // Gson's getAsJsonObject throws IllegalStateException if an item is not a JSON
                // object.
                JsonObject itemsItemObject = json.getAsJsonObject();
                TribuneAnnouncementsEntity.ItemsItem itemsItem = new TribuneAnnouncementsEntity.ItemsItem();
                itemsItem.isMine = getBoolean(itemsItemObject, "isMine");
                itemsItem.player = getString(itemsItemObject, "player");
                // Time and player are kept as raw strings; userId is the numeric author id.
                itemsItem.time = getString(itemsItemObject, "time");
                itemsItem.text = getString(itemsItemObject, "text");
                itemsItem.isRead = getBoolean(itemsItemObject, "isRead");
                itemsItem.userId = getInt(itemsItemObject, "userId");
                return itemsItem;
            }
        });
        return model;
    }

}
