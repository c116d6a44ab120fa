/*
 * Turns the JSON for a great person's general and governor tab into a GeneralGovernorTabEntity.
 * createEntity copies scalar fields with the inherited getInt, getString and getBoolean helpers.
 * It builds each nested object only when getObject returns one, and maps each array through
 * getArray with an ElementParser. Skill arrays are built field by field, while all three imperial
 * item arrays are handed to the Gson deserialization context, so ImperialItem parsing follows
 * whatever Gson has registered for that class. The parser holds no per-call state; its fields are
 * only the fixed key names below.
 */
package org.pelrirel.android.v6.greatpeople.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class GeneralGovernorTabParser extends EntityParser {
	/**
	 * Key names read inside the insufficientResources object; each maps to the entity flag with
	 * the same resource name.
	 */
	private String goldKey = "gold";
	private String stoneKey = "stone";
	private String woodKey = "wood";
	private String ironKey = "iron";

	/**
	 * Reads the array under key and deserializes each element as an ImperialItem through the Gson
	 * context. Both reset item lists use this helper, and the ioItems array does the same work
	 * inline.
	 */
	private ImperialItem[] parseImperialItems(JsonObject json, String key, JsonDeserializationContext gson) {
		return getArray(json, key, new JsonHelper.ElementParser<ImperialItem>() {
			@Override
			public final ImperialItem parseElement(JsonElement element) {
				return (ImperialItem) gson.deserialize(element,
						ImperialItem.class);
			}
		});
	}

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, final JsonDeserializationContext gson) {
		GeneralGovernorTabEntity generalGovernorTabEntity = new GeneralGovernorTabEntity();

		// Max level is inferred from the nested experience object. A nextLevel of 0 sets
		// isMaxLevel to true, and a nextLevel of 1200 sets it to false. The same object is read
		// again below to fill experiencePoints.
		int nextLevel = getInt(getObject(json, "experiencePoints"), "nextLevel");
		generalGovernorTabEntity.isMaxLevel = nextLevel == 0;

		generalGovernorTabEntity.governorLevel = getInt(json, "governorLevel");
		generalGovernorTabEntity.generalLevel = getInt(json, "generalLevel");
		generalGovernorTabEntity.assignment = getString(json, "assignment");
		generalGovernorTabEntity.pendingSkillCount = getInt(json,
				"pendingSkillCount");

		generalGovernorTabEntity.levelUpGovernor = getBoolean(json, "levelUpGovernor");
		generalGovernorTabEntity.levelUpGeneral = getBoolean(json, "levelUpGeneral");

		generalGovernorTabEntity.hasPendingGovernorTraining = getBoolean(json,
				"hasPendingGovernorTraining");
		generalGovernorTabEntity.hasPendingGeneralTraining = getBoolean(json,
				"hasPendingGeneralTraining");

		generalGovernorTabEntity.hasAvailableTrainingSlot = getBoolean(json,
				"hasAvailableTrainingSlot");

		generalGovernorTabEntity.resetDiamondCost = getInt(json,
				"resetDiamondCost");
		JsonObject insufficientResourcesObject = getObject(json, "insufficientResources");
		// When getObject returns null, the field is left null rather than holding an all-false
		// instance, so readers must null-check it. The same pattern holds for experiencePoints,
		// currentTrainingData and trainingData.
		if (insufficientResourcesObject == null) {
			generalGovernorTabEntity.insufficientResources = null;
		} else {
			generalGovernorTabEntity.insufficientResources = new GeneralGovernorTabEntity.InsufficientResources();
			generalGovernorTabEntity.insufficientResources.gold = getBoolean(
					insufficientResourcesObject, goldKey);
			generalGovernorTabEntity.insufficientResources.wood = getBoolean(
					insufficientResourcesObject, woodKey);
			generalGovernorTabEntity.insufficientResources.stone = getBoolean(
					insufficientResourcesObject, stoneKey);
			generalGovernorTabEntity.insufficientResources.iron = getBoolean(
					insufficientResourcesObject, ironKey);
		}
		JsonObject experiencePoints = getObject(json, "experiencePoints");
		if (experiencePoints == null) {
			generalGovernorTabEntity.experiencePoints = null;
		} else {
			generalGovernorTabEntity.experiencePoints = new GeneralGovernorTabEntity.ExperiencePoints();
			generalGovernorTabEntity.experiencePoints.currentLevel = getInt(
					experiencePoints, "currentLevel");
			generalGovernorTabEntity.experiencePoints.nextLevel = getInt(
					experiencePoints, "nextLevel");
		}
		// Training in progress is copied as three ints: totalTime, timeLeft and diamondCost.
		JsonObject currentTrainingData = getObject(json, "currentTrainingData");
		if (currentTrainingData == null) {
			generalGovernorTabEntity.currentTrainingData = null;
		} else {
			generalGovernorTabEntity.currentTrainingData = new GeneralGovernorTabEntity.CurrentTrainingData();
			generalGovernorTabEntity.currentTrainingData.totalTime = getInt(
					currentTrainingData, "totalTime");
			generalGovernorTabEntity.currentTrainingData.timeLeft = getInt(
					currentTrainingData, "timeLeft");
			generalGovernorTabEntity.currentTrainingData.diamondCost = getInt(
					currentTrainingData, "diamondCost");
		}
		// trainingData reads the same resource key names as insufficientResources, but as int
		// amounts rather than booleans, plus a time value.
		JsonObject trainingData = getObject(json, "trainingData");
		if(trainingData == null) {
			generalGovernorTabEntity.trainingData = null;
		} else {
			generalGovernorTabEntity.trainingData = new GeneralGovernorTabEntity.TrainingData();
			generalGovernorTabEntity.trainingData.wood = getInt(trainingData, "wood");
			generalGovernorTabEntity.trainingData.iron = getInt(trainingData, "iron");
			generalGovernorTabEntity.trainingData.stone = getInt(trainingData, "stone");
			generalGovernorTabEntity.trainingData.gold = getInt(trainingData, "gold");
			generalGovernorTabEntity.trainingData.time = getInt(trainingData, "time");
		}
		// Each generalSkills element must be a JSON object, because getAsJsonObject throws
		// IllegalStateException for any other element. id, name, description and level are copied
		// into a new item.
		generalGovernorTabEntity.generalSkills = getArray(json, "generalSkills",
				new JsonHelper.ElementParser<GeneralGovernorTabEntity.GeneralSkillsItem>() {
					@Override
					public final GeneralGovernorTabEntity.GeneralSkillsItem parseElement(JsonElement element) {
						JsonObject itemObject = element
								.getAsJsonObject();

						GeneralGovernorTabEntity.GeneralSkillsItem item = new GeneralGovernorTabEntity.GeneralSkillsItem();
						item.id = getInt(itemObject, "id");
						item.name = getString(itemObject, "name");
						item.description = getString(itemObject, "description");
						item.level = getInt(itemObject, "level");
						return item;
					}
				});

		// Same element mapping as generalSkills, but it produces GovernorSkillsItem instances.
		generalGovernorTabEntity.governorSkills = getArray(json,
				"governorSkills", new JsonHelper.ElementParser<GeneralGovernorTabEntity.GovernorSkillsItem>() {
					@Override
					public final GeneralGovernorTabEntity.GovernorSkillsItem parseElement(JsonElement element) {
						JsonObject itemObject = element.getAsJsonObject();

						GeneralGovernorTabEntity.GovernorSkillsItem item = new GeneralGovernorTabEntity.GovernorSkillsItem();
						item.id = getInt(itemObject, "id");
						item.name = getString(itemObject, "name");
						item.description = getString(itemObject, "description");
						item.level = getInt(itemObject, "level");
						return item;
					}
				});

		generalGovernorTabEntity.availableDiamonds = getInt(json,
				"availableDiamonds");
		// The JSON key is ioItems while the entity field is imperialItems. Each element goes
		// through the Gson context, like the reset item lists.
		generalGovernorTabEntity.imperialItems = getArray(json, "ioItems",
				new JsonHelper.ElementParser<ImperialItem>() {
					@Override
					public final ImperialItem parseElement(JsonElement element) {
						return (ImperialItem) gson.deserialize(element,
								ImperialItem.class);
					}
				});

		generalGovernorTabEntity.nextPersonId = getInt(json, "nextPersonId");
		generalGovernorTabEntity.prevPersonId = getInt(json, "prevPersonId");

		// The reset item lists are parsed last through parseImperialItems, which receives the same
		// context that was passed to createEntity.
		generalGovernorTabEntity.generalResetItems = parseImperialItems(json,
				"generalResetItems", gson);
		generalGovernorTabEntity.governorResetItems = parseImperialItems(json,
				"governorResetItems", gson);

		return generalGovernorTabEntity;
	}
}
