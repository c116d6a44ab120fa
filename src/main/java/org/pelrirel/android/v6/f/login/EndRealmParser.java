/*
 * Turns an end-of-realm response into an EndRealmEntity in one pass. It reads scalar fields,
 * builds an "alliances" list per element through getArray, and builds a string map of available
 * chats through parseMap, then reads the user id and chat-ban flag. Each field comes from its own
 * key of the same top-level object, so no read depends on another.
 */
package org.pelrirel.android.v6.f.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;

public final class EndRealmParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        final EndRealmEntity entity = new EndRealmEntity();
        entity.message = getString(jsonObject, "message");
        entity.hasAlliance = getBoolean(jsonObject, "hasAlliance");
        entity.hasChangeRealm = getBoolean(jsonObject, "hasChangeRealm");
        entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
        entity.unreadMessagesCount = getInt(jsonObject, "unreadMessagesCount");
        // Each alliance element becomes an AllianceItem whose name, id and influence are kept as
        // strings; only castleCount is read as an int.
        entity.alliances = getArray(jsonObject, "alliances", new JsonHelper.ElementParser<EndRealmEntity.AllianceItem>() {
            @Override
            public EndRealmEntity.AllianceItem parseElement(JsonElement jsonElement) {
                JsonObject allianceObject = jsonElement.getAsJsonObject();
                EndRealmEntity.AllianceItem alliance = new EndRealmEntity.AllianceItem();
                alliance.name = getString(allianceObject, "name");
                alliance.id = getString(allianceObject, "id");
                alliance.influence = getString(allianceObject, "influence");
                alliance.castleCount = getInt(allianceObject, "castleCount");
                return alliance;
            }
        });
        // The raw "availableChats" element is handed to parseMap. Each value is converted with
        // getAsString(), and null values stay null.
        entity.availableChats = parseMap(jsonObject.get("availableChats"), new JsonHelper.ElementParser() {
            @Override
            public Serializable parseElement(JsonElement jsonElement) {
                return jsonElement != null ? jsonElement.getAsString() : null;
            }
        });
        // userId and isBannedInChat are read after the collections but from the same top-level
        // object, so their position in this sequence is not significant.
        entity.userId = getInt(jsonObject, "userId");
        entity.isBannedInChat = getBoolean(jsonObject, "isBannedInChat");
        return entity;
    }
}
