/*
 * Copies the flat JSON of a babysit invitation system message into a
 * MessagesSystemBabysitInvitationEntity. It reads the user's name, id and avatar, the alliance
 * name and id, a palace flag, the points, military points and honor, and an error message. No
 * nested objects or collections are involved.
 */
package org.pelrirel.android.v6.messageparsers.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;

public final class BabysitInvitationParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        MessagesSystemBabysitInvitationEntity entity = new MessagesSystemBabysitInvitationEntity();

        entity.userName = getString(entityJson, "userName");
        entity.avatarURL = getString(entityJson, "avatarURL");
        // The alliance name is read as a plain string and its id separately with getInt. Nothing
        // here ties the two values together.
        entity.alliance = getString(entityJson, "alliance");
        entity.allianceId = getInt(entityJson, "allianceId");
        entity.userId = getInt(entityJson, "userId");
        entity.hasPalace = getBoolean(entityJson, "hasPalace");
        entity.points = getInt(entityJson, "points");
        entity.militaryPoints = getInt(entityJson, "militaryPoints");
        entity.honor = getInt(entityJson, "honor");
        // errorMessage is read alongside the user fields, so an entity can carry both profile data
        // and an error text.
        entity.errorMessage = getString(entityJson, "errorMessage");

        return entity;
    }

}
