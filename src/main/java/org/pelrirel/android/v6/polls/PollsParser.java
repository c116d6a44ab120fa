/*
 * Turns a polls JSON response into a PollsEntity. createEntity copies the top-level flags and
 * message, then descends into the nested "poll" object through getPoll and getPollFromContent.
 * Inside the poll, the "answers" and "results" arrays are each mapped element by element by
 * getArray, using an anonymous ElementParser that hands every element to getAnswers or getResults.
 * The helpers keep no state between calls.
 */
package org.pelrirel.android.v6.polls;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;

public final class PollsParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		PollsEntity e = new PollsEntity();
		e.hasResults = getBoolean(jsonObject, "hasResults");
		e.buttonType = getInt(jsonObject, "buttonType");
		e.isEmailConfirmed = getBoolean(jsonObject, "isEmailConfirmed");
		e.poll = getPoll(jsonObject);
		e.message = getString(jsonObject, "message");
		return e;
	}

	private PollsEntity.Poll getPoll(JsonObject jsonObject) {
		JsonObject object = getObject(jsonObject, "poll");
		// When getObject yields null for "poll", e.poll stays null instead of holding an empty
		// Poll, so code reading the entity must check it first.
		return object == null ? null : getPollFromContent(object);
	}

	private PollsEntity.Poll getPollFromContent(JsonObject jsonObject) {
		PollsEntity.Poll poll = new PollsEntity.Poll();
		poll.id = getInt(jsonObject, "id");
		poll.type = getInt(jsonObject, "type");
		poll.question = getString(jsonObject, "question");
		poll.openPollMaxSymbols = getInt(jsonObject, "openPollMaxSymbols");
		poll.answersType = getInt(jsonObject, "answersType");
		poll.answers = getArray(jsonObject, "answers", new JsonHelper.ElementParser<PollsEntity.Poll.Answers>() {
			public PollsEntity.Poll.Answers parseElement(JsonElement element) {
				// Gson's getAsJsonObject throws if an element is not a JSON object, so one
				// primitive entry in "answers" stops the whole parse.
				JsonObject object = element.getAsJsonObject();
				return getAnswers(object);
			}
		});
		// Uses the same per-element mapping as answers, but each "results" entry carries display
		// text and a numeric value instead of an id.
		poll.results = getArray(jsonObject, "results", new JsonHelper.ElementParser<PollsEntity.Poll.Results>() {
			public PollsEntity.Poll.Results parseElement(JsonElement element) {
				JsonObject object = element.getAsJsonObject();
				return getResults(object);
			}
		});
		// The reward amounts are read from inside the poll object, not from the top level of the
		// response.
		poll.rewardDiamond = getInt(jsonObject, "rewardDiamond");
		poll.rewardGold = getInt(jsonObject, "rewardGold");
		return poll;
	}

	private PollsEntity.Poll.Results getResults(JsonObject jsonObject) {
		PollsEntity.Poll.Results result = new PollsEntity.Poll.Results();
		result.text = getString(jsonObject, "text");
		result.value = getInt(jsonObject, "value");
		return result;
	}

	/**
	 * Each answer keeps only its id and text; any other keys in the element are ignored.
	 */
	private PollsEntity.Poll.Answers getAnswers(JsonObject jsonObject) {
		PollsEntity.Poll.Answers a = new PollsEntity.Poll.Answers();
		a.id = getInt(jsonObject, "id");
		a.text = getString(jsonObject, "text");
		return a;
	}
}
