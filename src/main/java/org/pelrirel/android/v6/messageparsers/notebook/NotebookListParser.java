package org.pelrirel.android.v6.messageparsers.notebook;

import com.google.gson.i;
import com.google.gson.k;
import com.google.gson.m;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;

/**
 * Builds the notebook list: a paging flag plus id, title and time for each note.
 */
public final class NotebookListParser extends EntityParser {

    @Override
    public BaseEntity createEntity(m entityJson, Type returnType, i context) {
        NotebookListEntity entity = new NotebookListEntity();

        entity.isLast = getBoolean(entityJson, "isLast");

        // Only summary fields are read per element. The note's "text" is left to NotebookParser.
        entity.items = getKeyedArray(entityJson, "items", new JsonHelper.ElementParser() {
            @Override
            public Serializable parseElement(k jsonElement) {
                m item = jsonElement.j();
                NotebookListEntity.ItemsItem itemsItem = new NotebookListEntity.ItemsItem();
                // This id is the value NotebookParser sees as previousNoteId or nextNoteId on a
                // single note.
                itemsItem.id = getInt(item, "id");
                itemsItem.title = getString(item, "title");
                itemsItem.time = getString(item, "time");
                return itemsItem;
            }
        });

        return entity;
    }
}
