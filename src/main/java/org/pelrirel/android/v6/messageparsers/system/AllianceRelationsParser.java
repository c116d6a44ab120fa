/*
 * Parses the JSON of an alliance relations system message into a
 * MessagesSystemAllianceRelationsEntity. The nested alliance object becomes an Alliance carrying
 * identity, size, points, avatar and a pair of standings values, or stays null when getObject
 * returns null. The top-level text and errorMessage are read in both cases.
 */
package org.pelrirel.android.v6.messageparsers.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;

public final class AllianceRelationsParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        MessagesSystemAllianceRelationsEntity entity = new MessagesSystemAllianceRelationsEntity();

        // A null result from getObject means entity.alliance ends up null, so code that reads it
        // must check for null first.
        JsonObject objectJson = getObject(entityJson, "alliance");
        MessagesSystemAllianceRelationsEntity.Alliance allianceAlly;
        if (objectJson == null) {
            allianceAlly = null;
        } else {
            allianceAlly = new MessagesSystemAllianceRelationsEntity.Alliance();
            allianceAlly.id = getInt(objectJson, "id");
            allianceAlly.name = getString(objectJson, "name");
            allianceAlly.members = getInt(objectJson, "members");
            allianceAlly.points = getInt(objectJson, "points");
            allianceAlly.militaryPoints = getInt(objectJson, "militaryPoints");
            allianceAlly.avatarURL = getString(objectJson, "avatarURL");
            // currentStandings and newStandings are stored as two separate integers. No comparison
            // or validation between them happens here.
            allianceAlly.currentStandings = getInt(objectJson, "currentStandings");
            allianceAlly.newStandings = getInt(objectJson, "newStandings");
        }
        entity.alliance = allianceAlly;
        // text and errorMessage come from the outer object and are read even when the alliance was
        // absent.
        entity.text = getString(entityJson, "text");
        entity.errorMessage = getString(entityJson, "errorMessage");

        return entity;
    }

}
