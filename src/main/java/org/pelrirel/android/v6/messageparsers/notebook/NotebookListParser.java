/*
 * Builds a NotebookListEntity from the JSON of a notebook list. It reads the isLast flag and
 * passes the items collection to getKeyedArray. An anonymous KeyedElementParser reduces each
 * element to an id, a title and a time, so no note text is parsed for the list.
 */
package org.pelrirel.android.v6.messageparsers.notebook;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;

public final class NotebookListParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        NotebookListEntity entity = new NotebookListEntity();

        entity.isLast = getBoolean(entityJson, "isLast");

        // getKeyedArray owns how the items collection is walked, and this callback only converts
        // one element into a NotebookListEntity.ItemsItem.
        entity.items = getKeyedArray(entityJson, "items", new KeyedElementParser<NotebookListEntity.ItemsItem>() {
            @Override
            public NotebookListEntity.ItemsItem parseElement(JsonElement jsonElement) {
                // Gson's getAsJsonObject throws IllegalStateException if an element is not a JSON
                // object.
                JsonObject item = jsonElement.getAsJsonObject();
                NotebookListEntity.ItemsItem itemsItem = new NotebookListEntity.ItemsItem();
                itemsItem.id = getInt(item, "id");
                itemsItem.title = getString(item, "title");
                itemsItem.time = getString(item, "time");
                return itemsItem;
            }
        });

        return entity;
    }
}
