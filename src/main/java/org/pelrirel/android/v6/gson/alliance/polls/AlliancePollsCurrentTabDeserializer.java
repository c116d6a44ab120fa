/*
 * Builds an AlliancePollsCurrentTabEntity from a JSON object: the question, the answer list, the
 * vote type, the create-rights flag and an optional nested poll object. Answers go through
 * getArray with an anonymous ElementParser, which produces one AnswersItem per element with id,
 * text, voteCount and percent. The nested "poll" block is read only when getObject returns it, so
 * callers must expect entity.poll to be null.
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
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;

public final class AlliancePollsCurrentTabDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AlliancePollsCurrentTabEntity entity = new AlliancePollsCurrentTabEntity();
        entity.question = getString(json, "question");
        entity.answers = getArray(json, "answers", new JsonHelper.ElementParser<AlliancePollsCurrentTabEntity.AnswersItem>() {
            @Override
            public AlliancePollsCurrentTabEntity.AnswersItem parseElement(JsonElement jsonElement) {
                // An answer element that is not a JSON object makes getAsJsonObject throw
                // IllegalStateException.
                JsonObject dataObject = jsonElement.getAsJsonObject();
                AlliancePollsCurrentTabEntity.AnswersItem answers = new AlliancePollsCurrentTabEntity.AnswersItem();
                answers.id = getInt(dataObject, "id");
                answers.text = getString(dataObject, "text");
                answers.voteCount = getInt(dataObject, "voteCount");
                answers.percent = getInt(dataObject, "percent");
                return answers;
            }
        });
        entity.voteType = getInt(json, "voteType");
        entity.hasRightsToCreate = getBoolean(json, "hasRightsToCreate");

        JsonObject pollObject = getObject(json, "poll");
        // Starts as null so that when getObject yields null, entity.poll is null rather than a
        // Poll filled with default values.
        AlliancePollsCurrentTabEntity.Poll poll = null;

        if (pollObject != null) {
            poll = new AlliancePollsCurrentTabEntity.Poll();
            poll.duration = getInt(pollObject, "duration");
            poll.isExpired = getBoolean(pollObject, "isExpired");
            poll.hasRightsToRemove = getBoolean(pollObject, "hasRightsToRemove");
            poll.membersVotedCount = getInt(pollObject, "membersVotedCount");
            poll.totalMemberCount = getInt(pollObject, "totalMemberCount");
            poll.isUserVoted = getBoolean(pollObject, "isUserVoted");
        }

        entity.poll = poll;

        return entity;
    }
}
