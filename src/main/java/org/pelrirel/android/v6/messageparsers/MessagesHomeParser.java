/*
 * Builds a MessagesHomeViewEntity from the messages-home JSON object. It copies the alliance
 * membership flag, four message counters and three news and poll flags through the getters
 * inherited from EntityParser. Each field is read independently, so the order of the assignments
 * does not matter.
 */
package org.pelrirel.android.v6.messageparsers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;

public final class MessagesHomeParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        MessagesHomeViewEntity entity = new MessagesHomeViewEntity();

        entity.isInAlliance = getBoolean(entityJson, "isInAlliance");
        entity.privateCount = getInt(entityJson, "privateCount");
        entity.systemCount = getInt(entityJson, "systemCount");
        entity.tribuneCount = getInt(entityJson, "tribuneCount");
        entity.announcementCount = getInt(entityJson, "announcementCount");
        entity.hasNews = getBoolean(entityJson, "hasNews");
        entity.hasPoll = getBoolean(entityJson, "hasPoll");
        // The JSON key is pollNotification, without the has prefix the field carries, so renaming
        // the field must leave this key string unchanged.
        entity.hasPollNotification = getBoolean(entityJson, "pollNotification");

        return entity;
    }

}
