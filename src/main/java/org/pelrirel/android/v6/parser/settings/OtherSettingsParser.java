/*
 * Reads the other-settings response into an OtherSettingsEntity. The notifications array goes
 * element by element to OtherSettingsNotificationsParser, and canUnregister is read directly.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class OtherSettingsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        OtherSettingsEntity otherSettingsEntity = new OtherSettingsEntity();

        // A new element parser is created on every call and given this parser as its owner.
        otherSettingsEntity.notifications = getArray(jsonObject, "notifications", new OtherSettingsNotificationsParser(this));
        otherSettingsEntity.canUnregister = getBoolean(jsonObject, "canUnregister");

        return otherSettingsEntity;
    }
}
