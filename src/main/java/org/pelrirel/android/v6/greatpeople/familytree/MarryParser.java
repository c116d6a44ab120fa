/*
 * Builds a MarryEntity from an optional greatPerson object and an array of
 * availablePeopleForMarriage items. Both are filled field by field with the inherited getters, not
 * through the Person deserializer, and they read nearly the same keys. Only greatPerson reads a
 * gender, and it reads it as a string.
 */
package org.pelrirel.android.v6.greatpeople.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;

public final class MarryParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		MarryEntity entity = new MarryEntity();

		// The getObject helper is inherited; the null check on its result decides below whether a
		// GreatPerson is created at all.
		JsonObject greatPersonJson = getObject(json, "greatPerson");

		// A GreatPerson exists only when the JSON object is present, and the block below checks
		// the same condition, so a missing greatPerson key gives a null field and not an empty
		// object.
		MarryEntity.GreatPerson greatPerson = greatPersonJson == null
				? null : new MarryEntity.GreatPerson();
		if (greatPersonJson != null) {
			greatPerson.id = getInt(greatPersonJson, "id");
			greatPerson.name = getString(greatPersonJson, "name");
			greatPerson.imgPath = getString(greatPersonJson, "img");
			greatPerson.isBaby = getBoolean(greatPersonJson, "isBaby");
			// Gender is kept as a string here, whereas GreatManParser reads gender as an int.
			greatPerson.gender = getString(greatPersonJson, "gender");
			greatPerson.isEmperor = getBoolean(greatPersonJson, "isEmperor");
			greatPerson.isHeir = getBoolean(greatPersonJson, "isHeir");
			greatPerson.hasPendingGovernorSkills = getBoolean(greatPersonJson, "hasPendingGovernorSkills");
			greatPerson.hasPendingGeneralSkills = getBoolean(greatPersonJson, "hasPendingGeneralSkills");
			greatPerson.hasPendingGovernorTraining = getBoolean(greatPersonJson, "hasPendingGovernorTraining");
			greatPerson.hasPendingGeneralTraining = getBoolean(greatPersonJson, "hasPendingGeneralTraining");
			greatPerson.isExiled = getBoolean(greatPersonJson, "isExiled");
		}

		entity.greatPerson = greatPerson;
		entity.availablePeopleForMarriage = getArray(json,
				"availablePeopleForMarriage",
				new JsonHelper.ElementParser<MarryEntity.AvailablePeopleForMarriageItem>() {
					@Override
					public MarryEntity.AvailablePeopleForMarriageItem parseElement(JsonElement jsonElement) {
						// This inner json hides the method parameter, so the getters in this block
						// read each candidate element and not the whole response.
						JsonObject json = jsonElement.getAsJsonObject();
						MarryEntity.AvailablePeopleForMarriageItem item = new MarryEntity.AvailablePeopleForMarriageItem();
						item.id = getInt(json, "id");
						item.name = getString(json, "name");
						item.imgPath = getString(json, "img");
						item.isBaby = getBoolean(json, "isBaby");
						item.isHeir = getBoolean(json, "isHeir");
						item.isEmperor = getBoolean(json, "isEmperor");
						item.hasPendingGovernorSkills = getBoolean(json, "hasPendingGovernorSkills");
						item.hasPendingGeneralSkills = getBoolean(json, "hasPendingGeneralSkills");
						item.hasPendingGovernorTraining = getBoolean(json, "hasPendingGovernorTraining");
						item.hasPendingGeneralTraining = getBoolean(json, "hasPendingGeneralTraining");
						item.isExiled = getBoolean(json, "isExiled");
						return item;
					}
				}
		);

		return entity;
	}
}
