/*
 * Turns the JSON list of system messages into a MessagesSystemEntity: createEntity copies the
 * top-level flag, and getArray passes each element of items to an anonymous ElementParser that
 * builds one ItemsItem.
 */
package org.pelrirel.android.v6.messageparsers.system;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;

public final class MessagesSystemParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		MessagesSystemEntity entity = new MessagesSystemEntity();
		entity.isLast = getBoolean(json, "isLast");
		entity.items = getArray(json, "items", new JsonHelper.ElementParser<MessagesSystemEntity.ItemsItem>() {

			@Override
			public MessagesSystemEntity.ItemsItem parseElement(JsonElement json) {
				JsonObject item = json.getAsJsonObject();
				MessagesSystemEntity.ItemsItem itemsItem = new MessagesSystemEntity.ItemsItem();
				// Unlike the category parser, each item here keeps only its id, type string, time
				// and read flag, with no data block or derived message type.
				itemsItem.id = getInt(item, "id");
				itemsItem.type = getString(item, "type");
				itemsItem.time = getString(item, "time");
				itemsItem.isRead = getBoolean(item, "isRead");
				return itemsItem;
			}
		});
		return entity;
	}
}
