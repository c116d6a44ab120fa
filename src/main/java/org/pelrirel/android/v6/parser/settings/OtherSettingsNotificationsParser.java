/*
 * Converts one element of the notifications array into a NotificationsItem holding an int type and
 * a boolean value. OtherSettingsParser creates an instance and passes it to getArray as the
 * per-element parser.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.gson.JsonHelper;

final class OtherSettingsNotificationsParser implements JsonHelper.ElementParser<OtherSettingsEntity.NotificationsItem> {
    /**
     * The OtherSettingsParser that created this instance, set once in the constructor.
     */
    final OtherSettingsParser parser;

    OtherSettingsNotificationsParser(OtherSettingsParser parser) {
        this.parser = parser;
    }

    @Override
    public final OtherSettingsEntity.NotificationsItem parseElement(JsonElement element) {
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object, so each notifications entry must be an object.
        JsonObject jsonObject = element.getAsJsonObject();
        OtherSettingsEntity.NotificationsItem notificationsItem = new OtherSettingsEntity.NotificationsItem();

        notificationsItem.type = OtherSettingsParser.getInt(jsonObject, "type");
        notificationsItem.value = OtherSettingsParser.getBoolean(jsonObject, "value");

        return notificationsItem;
    }
}
