/*
 * Builds an AlliancePollsSinglePollLoadEntity from a JSON object holding one poll's question, its
 * answers and the vote type. The answers array is mapped through getArray with an anonymous
 * ElementParser, one AnswersItem per element with id, text, voteCount and percent, in the same
 * shape the current-tab parser reads. Unlike that parser, it reads no rights flag and no nested
 * poll block.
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
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;

public final class AlliancePollsSinglePollLoadDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AlliancePollsSinglePollLoadEntity entity = new AlliancePollsSinglePollLoadEntity();
        entity.question = getString(json, "question");
        entity.answers = getArray(json, "answers", new JsonHelper.ElementParser<AlliancePollsSinglePollLoadEntity.AnswersItem>() {
            @Override
            public AlliancePollsSinglePollLoadEntity.AnswersItem parseElement(JsonElement jsonElement) {
                // getAsJsonObject throws IllegalStateException for an answer element that is not a
                // JSON object.
                JsonObject dataObject = jsonElement.getAsJsonObject();
                AlliancePollsSinglePollLoadEntity.AnswersItem answers = new AlliancePollsSinglePollLoadEntity.AnswersItem();
                answers.id = getInt(dataObject, "id");
                answers.text = getString(dataObject, "text");
                answers.voteCount = getInt(dataObject, "voteCount");
                answers.percent = getInt(dataObject, "percent");
                return answers;
            }
        });
        entity.voteType = getInt(json, "voteType");
        return entity;
    }
}
