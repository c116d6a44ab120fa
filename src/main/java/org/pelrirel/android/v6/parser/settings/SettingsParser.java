/*
 * Maps the main settings response onto a SettingsEntity by copying fourteen top-level ints,
 * booleans and strings through the EntityParser helpers. inviteFriendLink is the only key guarded
 * by a presence check, and every other key is read whether or not it appears.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class SettingsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        SettingsEntity settingsEntity = new SettingsEntity();

        // The server time is kept in an int like the counters below it, and no unit conversion is
        // done.
        settingsEntity.serverTime = getInt(jsonObject, "serverTime");
        settingsEntity.babysitterVisitCount = getInt(jsonObject, "babysitterVisitCount");
        settingsEntity.incognitoTime = getInt(jsonObject, "incognitoTime");
        settingsEntity.incognitoIsOn = getBoolean(jsonObject, "incognitoIsOn");
        settingsEntity.isInVacationMode = getBoolean(jsonObject, "isInVacationMode");
        settingsEntity.canActivateIncognito = getBoolean(jsonObject, "canActivateIncognito");
        settingsEntity.eraIsOver = getBoolean(jsonObject, "eraIsOver");
        // The end-of-era message is read whatever eraIsOver says, because the flag and the text
        // are stored side by side and never compared here.
        settingsEntity.endOfEraMessage = getString(jsonObject, "endOfEraMessage");
        settingsEntity.userPoints = getInt(jsonObject, "userPoints");
        settingsEntity.isFromPartner = getBoolean(jsonObject, "isFromPartner");
        settingsEntity.hasChangePassword = getBoolean(jsonObject, "hasChangePassword");
        settingsEntity.hasChangeEmail = getBoolean(jsonObject, "hasChangeEmail");
        settingsEntity.hasConfirmEmail = getBoolean(jsonObject, "hasConfirmEmail");
        settingsEntity.hasBabysit = getBoolean(jsonObject, "hasBabysit");

        // The link is the only optional key. When the response leaves it out, getString is skipped
        // and the field keeps the value a new SettingsEntity starts with.
        if (jsonObject.has("inviteFriendLink")) {
            settingsEntity.inviteFriendLink = getString(jsonObject, "inviteFriendLink");
        }

        return settingsEntity;
    }
}
