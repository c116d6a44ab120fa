/*
 * Builds a GovernmentsEntity from the governments response. Flat flags and info strings are read
 * first. The optional sections (governments map, change warning, anarchy data, additional bonuses)
 * are each parsed only when their key is present; otherwise the matching field keeps its
 * constructed value, and additionalBonusses is set to null. Nested string arrays use small parsers
 * that call getAsString on each element. Additional-bonus entries are split into positive and
 * negative description lists by their type number.
 */
package org.pelrirel.android.v6.parsers.governments;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;

public final class GovernmentsDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		GovernmentsEntity entity = new GovernmentsEntity();
		entity.canUse = getBoolean(object, "canUse");
		entity.currentGovernment = getInt(object, "currentGovernment");
		entity.changeGovernmentInfo = getString(object, "changeGovernmentInfo");
		entity.cantActivateInfo = getString(object, "cantActivateInfo");

		// The governments value is a JSON object keyed by government id.
		if (object.has("governments")) {
			JsonObject governments = object.getAsJsonObject("governments");

			entity.governments = parseMap(governments,
					new JsonHelper.ElementParser<GovernmentsEntity.Government>() {
						@Override
						public GovernmentsEntity.Government parseElement(JsonElement element) {
							// Each value in the governments object must be a JSON object; title
							// and slogan are always read, but positives and negatives stay unset
							// for a government lacking those keys.
							JsonObject governmentObject = element
									.getAsJsonObject();
							GovernmentsEntity.Government government = new GovernmentsEntity.Government();
							government.title = getString(governmentObject,
									"title");
							government.slogan = getString(governmentObject,
									"slogan");
							if (governmentObject.has("positive")) {
								JsonArray positiveArray = governmentObject
										.getAsJsonArray("positive");
								government.positives = parseArray(
										positiveArray, new JsonHelper.ElementParser<String>() {
											@Override
											public String parseElement(
													JsonElement element1) {
												// getAsString throws for a nested array or object
												// element, so these arrays must hold primitive
												// values.
												return element1.getAsString();
											}
										});
							}
							if (governmentObject.has("negative")) {
								JsonArray negativeArray = governmentObject
										.getAsJsonArray("negative");
								government.negatives = parseArray(
										negativeArray, new JsonHelper.ElementParser<String>() {
											@Override
											public String parseElement(
													JsonElement element1) {
												return element1.getAsString();
											}
										});
							}
							return government;
						}
					});
		}

		if (object.has("changeWarning")) {
			JsonObject changeWarning = object.getAsJsonObject("changeWarning");
			// The warning holds a message and, only when the negative key exists, a list of
			// negative effects; otherwise warning.negatives stays unset.
			GovernmentsEntity.Warning warning = new GovernmentsEntity.Warning();
			warning.message = getString(changeWarning, "message");
			if (changeWarning.has("negative")) {
				JsonArray negativeArray = changeWarning
						.getAsJsonArray("negative");
				warning.negatives = parseArray(negativeArray,
						new JsonHelper.ElementParser<String>() {

							@Override
							public String parseElement(JsonElement element) {
								return element.getAsString();
							}

						});
			}
			entity.changeWarning = warning;
		}

		if (object.has("anarchyData")) {
			JsonObject anarchyObject = object.getAsJsonObject("anarchyData");
			GovernmentsEntity.AnarchyData data = new GovernmentsEntity.AnarchyData();
			data.previousGovernment = getInt(anarchyObject,
					"previousGovernment");
			data.nextGovernment = getInt(anarchyObject, "nextGovernment");
			// timeLeft is read as a long here, while both government ids are ints.
			data.timeLeft = getLong(anarchyObject, "timeLeft");
			entity.anarchyData = data;
		}

		// The success flag is read regardless of which optional sections were present.
		entity.isSuccessful = getBoolean(object, "success");

		// Starting at null means entity.additionalBonusses is null whenever the response lacks
		// governmentsAdditionalBonusses.
		GovernmentsEntity.AdditionalBonusses additionalBonusses = null;

		if (object.has("governmentsAdditionalBonusses")) {
			JsonObject additionalObject = object
					.getAsJsonObject("governmentsAdditionalBonusses");
			additionalBonusses = new GovernmentsEntity.AdditionalBonusses();
			additionalBonusses.daysPerGeneration = getInt(additionalObject,
					"daysPerGeneration");
			additionalBonusses.daysFromLastGeneration = getInt(additionalObject,
					"daysFromLastGeneration");
			additionalBonusses.canOpenScreen = getBoolean(additionalObject,
					"canOpenScreen");

			// Without currentAdditionalBonuses, positiveEffects and negativeEffects stay unset
			// rather than becoming empty lists.
			if (additionalObject.has("currentAdditionalBonuses")) {
				JsonArray bonuses = additionalObject
						.getAsJsonArray("currentAdditionalBonuses");
				ArrayList<String> positiveBonuses = new ArrayList<String>();
				ArrayList<String> negativeBonuses = new ArrayList<String>();
				for (JsonElement elem : bonuses) {
					// Each bonus entry must be a JSON object carrying a type and a description.
					JsonObject item = elem.getAsJsonObject();
					int bonusType = getInt(item, "type");
					String description = getString(item, "description");
					// Only type 1 counts as positive and every other value goes to the negatives.
					// For example [{type:1, description:"A"}, {type:2, description:"B"}] yields
					// positives ["A"] and negatives ["B"].
					if (bonusType == 1) {
						positiveBonuses.add(description);
					} else {
						negativeBonuses.add(description);
					}
				}
				additionalBonusses.positiveEffects = positiveBonuses;
				additionalBonusses.negativeEffects = negativeBonuses;
			}
		}
		entity.additionalBonusses = additionalBonusses;

		return entity;
	}
}
