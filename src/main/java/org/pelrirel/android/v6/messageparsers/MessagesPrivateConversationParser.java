/*
 * Turns the JSON for one private conversation into a MessagesPrivateConversationEntity. The
 * top-level isLast flag and playerName are read directly. The items collection is then passed to
 * the inherited getKeyedArray together with an anonymous KeyedElementParser. getKeyedArray calls
 * that parser back with individual JSON elements, so the parser holds only the mapping for each
 * message, and the collection it builds is stored as returned.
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
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;

public final class MessagesPrivateConversationParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        MessagesPrivateConversationEntity entity = new MessagesPrivateConversationEntity();
        entity.isLast = getBoolean(entityJson, "isLast");
        entity.playerName = getString(entityJson, "playerName");

        entity.items = getKeyedArray(entityJson, "items", new KeyedElementParser<MessagesPrivateConversationEntity.ItemsItem>() {
            @Override
            public MessagesPrivateConversationEntity.ItemsItem parseElement(JsonElement jsonElement) {
                // Gson's getAsJsonObject throws IllegalStateException when the element is not a
                // JSON object, so each element handed to the parser must be an object.
                JsonObject item = jsonElement.getAsJsonObject();
                MessagesPrivateConversationEntity.ItemsItem itemsItem = new MessagesPrivateConversationEntity.ItemsItem();
                itemsItem.playerId = getInt(item, "playerId");
                itemsItem.playerName = getString(item, "playerName");
                // This payload names the message key messageId, while MessagesPrivateParser reads
                // the same kind of value from a key named id.
                itemsItem.messageId = getInt(item, "messageId");
                itemsItem.time = getString(item, "time");
                itemsItem.text = getString(item, "text");
                itemsItem.isRead = getBoolean(item, "isRead");
                // isMine is read for each message, which lets one conversation mix messages from
                // both sides, unlike the single playerName read at the top level.
                itemsItem.isMine = getBoolean(item, "isMine");
                return itemsItem;
            }
        });
        return entity;
    }

}
