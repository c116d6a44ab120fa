/*
 * Converts the JSON of an alliance invitation system message into a
 * MessagesSystemAllianceInvitationEntity. It reads the inviter's name, position and id. The
 * alliance is built as a nested object only when getObject returns one. The error message is then
 * read whether or not an alliance was present.
 */
package org.pelrirel.android.v6.messageparsers.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;

public final class AllianceInvitationParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        MessagesSystemAllianceInvitationEntity entity = new MessagesSystemAllianceInvitationEntity();
        entity.inviter = getString(entityJson, "inviter");
        entity.inviterPosition = getString(entityJson, "inviterPosition");
        entity.inviterId = getInt(entityJson, "inviterId");
        // getObject may return null, and the branch below depends on that to leave entity.alliance
        // null instead of creating an empty Alliance.
        JsonObject allianceJson = getObject(entityJson, "alliance");
        MessagesSystemAllianceInvitationEntity.Alliance alliance;
        // When no alliance object is returned, none of the alliance getters run, so callers must
        // null-check entity.alliance before reading its fields.
        if (allianceJson == null) {
            alliance = null;
        } else {
            alliance = new MessagesSystemAllianceInvitationEntity.Alliance();
            alliance.id = getInt(allianceJson, "id");
            alliance.name = getString(allianceJson, "name");
            alliance.avatarURL = getString(allianceJson, "avatarURL");
            alliance.members = getInt(allianceJson, "members");
            alliance.points = getInt(allianceJson, "points");
            alliance.militaryPoints = getInt(allianceJson, "militaryPoints");
        }
        entity.alliance = alliance;
        // errorMessage is read after the alliance in every case, so an entity can hold both a
        // parsed alliance and an error text.
        entity.errorMessage = getString(entityJson, "errorMessage");
        return entity;
    }
}
