/*
 * Maps the JSON of one note onto a NotebookEntity. It reads the title and text as strings, and the
 * ids of the neighbouring notes as integers through the inherited getInt.
 */
package org.pelrirel.android.v6.messageparsers.notebook;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;

public final class NotebookParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        NotebookEntity entity = new NotebookEntity();
        entity.title = getString(entityJson, "title");
        entity.text = getString(entityJson, "text");
        // previousNoteId and nextNoteId are read independently, and nothing here checks them
        // against each other or against the current note.
        entity.previousNoteId = getInt(entityJson, "previousNoteId");
        entity.nextNoteId = getInt(entityJson, "nextNoteId");

        return entity;
    }

}
