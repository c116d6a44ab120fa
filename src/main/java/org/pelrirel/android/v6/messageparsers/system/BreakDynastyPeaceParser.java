/*
 * Handles the break-dynasty-peace system message by returning a new, empty
 * MessagesSystemBreakDynastyPeaceEntity without reading any JSON.
 */
package org.pelrirel.android.v6.messageparsers.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;

public final class BreakDynastyPeaceParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        // entityJson, returnType and context are all ignored, so every call yields a fresh entity
        // whose fields are not set here.
        return new MessagesSystemBreakDynastyPeaceEntity();
    }

}
