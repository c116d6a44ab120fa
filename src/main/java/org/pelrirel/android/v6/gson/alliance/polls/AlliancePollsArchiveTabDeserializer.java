/*
 * Builds an AlliancePollsArchiveTabEntity from a JSON object by reading its "archivePolls" array
 * through getArray. An anonymous ElementParser maps each element to an ArchivePollsItem carrying
 * the poll's id and text. No other top-level key is read, so any further fields of the response
 * are ignored here.
 */
package org.pelrirel.android.v6.gson.alliance.polls;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;

public final class AlliancePollsArchiveTabDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AlliancePollsArchiveTabEntity entity = new AlliancePollsArchiveTabEntity();
        entity.archivePolls = getArray(json, "archivePolls", new JsonHelper.ElementParser<AlliancePollsArchiveTabEntity.ArchivePollsItem>() {
            @Override
            public AlliancePollsArchiveTabEntity.ArchivePollsItem parseElement(JsonElement jsonElement) {
                // Each element must itself be a JSON object, because Gson's getAsJsonObject throws
                // IllegalStateException otherwise.
                JsonObject dataObject = jsonElement.getAsJsonObject();
                AlliancePollsArchiveTabEntity.ArchivePollsItem archivePoll = new AlliancePollsArchiveTabEntity.ArchivePollsItem();
                archivePoll.id = getInt(dataObject, "id");
                archivePoll.text = getString(dataObject, "text");
                return archivePoll;
            }
        });
        return entity;
    }
}
