/*
 * Builds a GreatManEntity from JSON: age and level as ints, a GenderInfo for each of the maleInfo
 * and femaleInfo objects, and two skill arrays from a nested skills object. Each nested array goes
 * through the inherited parseArray with an anonymous ElementParser that maps one element object to
 * one item. Gender info groups image, first-name and last-name components that share one shape: an
 * id plus a string read under a key chosen by the caller.
 */
package org.pelrirel.android.v6.greatpeople.creategreatepeople;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;

public final class GreatManParser extends EntityParser {

	/**
	 * Maps each element of a skills array to a Skill with id, name, description and level; each
	 * element must be a JSON object, because Gson's getAsJsonObject throws for any other kind of
	 * element.
	 */
	private GreatManEntity.Skill[] parseSkills(JsonArray jsonArray) {
		return parseArray(jsonArray, new JsonHelper.ElementParser<GreatManEntity.Skill>() {
			@Override
			public GreatManEntity.Skill parseElement(JsonElement jsonElement) {
				JsonObject json = jsonElement.getAsJsonObject();
				GreatManEntity.Skill skill = new GreatManEntity.Skill();
				skill.id = getInt(json, "id");
				skill.name = getString(json, "name");
				skill.description = getString(json, "description");
				skill.level = getInt(json, "level");
				return skill;
			}
		});
	}

	private GreatManEntity.GenderInfo parseGenderInfo(JsonObject json) {
		GreatManEntity.GenderInfo genderInfo = null;
		// JsonObject.getAsJsonObject returns null for an absent member, so a response without
		// maleInfo or femaleInfo leaves that field null rather than holding an empty GenderInfo.
		if (json != null) {
			genderInfo = new GreatManEntity.GenderInfo();
			genderInfo.gender = getInt(json, "gender");
			genderInfo.images = parsePersonalityComponents(json.getAsJsonArray("images"),
					"img");
			genderInfo.firstName = parsePersonalityComponents(
					json.getAsJsonArray("firstNames"), "name");
			genderInfo.lastName = parsePersonalityComponents(
					json.getAsJsonArray("lastNames"), "family");
		}
		return genderInfo;
	}

	/**
	 * The key parameter lets one method read the text under different field names, "img" for
	 * images, "name" for first names and "family" for last names, while the id always comes from
	 * "id".
	 */
	private GreatManEntity.PersonalityComponent[] parsePersonalityComponents(
			JsonArray jsonArray, final String key) {
		return parseArray(jsonArray, new JsonHelper.ElementParser<GreatManEntity.PersonalityComponent>() {
			@Override
			public GreatManEntity.PersonalityComponent parseElement(JsonElement jsonElement) {
				JsonObject json = jsonElement.getAsJsonObject();
				GreatManEntity.PersonalityComponent component = new GreatManEntity.PersonalityComponent();
				component.id = getInt(json, "id");
				component.name = getString(json, key);
				return component;
			}
		});
	}

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		GreatManEntity entity = new GreatManEntity();
		entity.age = getInt(json, "age");
		entity.level = getInt(json, "level");
		entity.maleInfo = parseGenderInfo(json.getAsJsonObject("maleInfo"));
		entity.femaleInfo = parseGenderInfo(json.getAsJsonObject("femaleInfo"));

		JsonObject skillsJson = json.getAsJsonObject("skills");
		// Without a skills object, neither skill array is assigned, so both fields keep the
		// default the entity gives them.
		if (skillsJson != null) {
			JsonArray governor = skillsJson.getAsJsonArray("governor");
			entity.governorSkills = parseSkills(governor);

			JsonArray general = skillsJson.getAsJsonArray("general");
			entity.generalSkills = parseSkills(general);
		}

		return entity;
	}
}
