/*
 * Gson deserializer for Person: reads id, name, image path and a set of boolean status flags from
 * one JSON object, using getters from JsonHelper. It implements the raw JsonDeserializer
 * interface, so it returns Object and callers such as FamilyTreeParser cast the result to Person.
 */
package org.pelrirel.android.v6.greatpeople.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.Person;

public final class PersonParser extends JsonHelper implements JsonDeserializer {

	@Override
	public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
		// Only a Java null returns early; any element that is not a JSON object reaches
		// getAsJsonObject, which throws for it.
		if (jsonElement == null) {
			return null;
		}

		JsonObject json = jsonElement.getAsJsonObject();

		Person person = new Person();
		person.id = getInt(json, "id");
		person.imgPath = getString(json, "img");
		person.isBaby = getBoolean(json, "isBaby");
		person.name = getString(json, "name");
		person.isOnMission = getBoolean(json, "isOnMission");
		person.hasPendingGovernorSkills = getBoolean(json, "hasPendingGovernorSkills");
		person.hasPendingGeneralSkills = getBoolean(json, "hasPendingGeneralSkills");
		person.hasPendingGovernorTraining = getBoolean(json, "hasPendingGovernorTraining");
		person.hasPendingGeneralTraining = getBoolean(json, "hasPendingGeneralTraining");
		person.isAlive = getBoolean(json, "isAlive");
		person.isHeir = getBoolean(json, "isHeir");
		person.haveChildren = getBoolean(json, "haveChildren");
		person.isExiled = getBoolean(json, "isExiled");
		return person;
	}
}
