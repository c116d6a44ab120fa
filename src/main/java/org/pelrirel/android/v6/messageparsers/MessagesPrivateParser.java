/*
 * Maps the JSON of the private-message list onto a MessagesPrivateEntity. It reads the canPost and
 * isLast flags first, then fills items through getKeyedArray, which calls back an anonymous
 * KeyedElementParser. That parser converts each JSON element into an ItemsItem holding the message
 * id, sender, time, text and read flag.
 */
package org.pelrirel.android.v6.messageparsers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;

public final class MessagesPrivateParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        MessagesPrivateEntity entity = new MessagesPrivateEntity();

        entity.canPost = getBoolean(entityJson, "canPost");
        entity.isLast = getBoolean(entityJson, "isLast");

        entity.items = getKeyedArray(entityJson, "items", new KeyedElementParser<MessagesPrivateEntity.ItemsItem>() {
            @Override
            public MessagesPrivateEntity.ItemsItem parseElement(JsonElement jsonElement) {
                // getAsJsonObject throws IllegalStateException for a non-object element, so every
                // element must be a JSON object.
                JsonObject item = jsonElement.getAsJsonObject();
                MessagesPrivateEntity.ItemsItem itemsItem = new MessagesPrivateEntity.ItemsItem();
                // The message key here is id, whereas the conversation payload uses messageId, so
                // the two parsers cannot share an element parser without adjusting the key names.
                itemsItem.id = getInt(item, "id");
                itemsItem.playerId = getInt(item, "playerId");
                itemsItem.playerName = getString(item, "playerName");
                itemsItem.time = getString(item, "time");
                itemsItem.text = getString(item, "text");
                itemsItem.isRead = getBoolean(item, "isRead");
                return itemsItem;
            }
        });

        return entity;
    }

}
