/*
 * Builds a FamilyTreeEntity from a family-tree response: user name, user id, a count, several
 * boolean flags, an emperors array and a list of couples. Person elements in both emperors and
 * couples are not read field by field here. They are passed back to the Gson context with
 * Person.class, so whichever deserializer Gson uses for Person decides how they are read.
 */
package org.pelrirel.android.v6.greatpeople.familytree;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.Person;

public final class FamilyTreeParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, final JsonDeserializationContext context) {
		FamilyTreeEntity entity = new FamilyTreeEntity();

		entity.userName = getString(json, "userName");
		entity.maritalPeaceBrokenCount = getInt(json, "maritalPeaceBrokenCount");
		entity.hasPendingInCourtPerson = getBoolean(json, "hasPendingInCourtPerson");
		entity.havePendingMarriages = getBoolean(json, "havePendingMarriages");
		entity.hasPersonInCourt = getBoolean(json, "hasPersonInCourt");
		entity.haveRelatives = getBoolean(json, "haveRelatives");
		entity.hasFirstGeneration = getBoolean(json, "hasFirstGeneration");
		entity.emperors = getArray(json, "emperors",
				new JsonHelper.ElementParser<Person>() {
					@Override
					public Person parseElement(JsonElement jsonElement) {
						return (Person) context.deserialize(jsonElement, Person.class);
					}
				}
		);

		JsonArray couplesJson = json.getAsJsonArray("couples");
		ArrayList<ArrayList<Person>> couples = null;
		// An absent or empty couples array leaves couples null instead of an empty list. For
		// example, "couples": [] gives null, while [[a, b]] gives one list holding two Person
		// objects.
		if (couplesJson != null && couplesJson.size() > 0) {
			couples = new ArrayList<>();
			for (JsonElement aCouplesJson : couplesJson) {
				Person[] people = parseArray(aCouplesJson.getAsJsonArray(),
						new JsonHelper.ElementParser<Person>() {
							@Override
							public Person parseElement(JsonElement jsonElement) {
								return (Person) context.deserialize(jsonElement, Person.class);
							}
						});
				ArrayList<Person> personArrayList = new ArrayList<>();
				// Each couple element must itself be a JSON array, since getAsJsonArray throws
				// otherwise; its Person[] is copied into a new ArrayList, giving each couple its
				// own modifiable list.
				personArrayList.addAll(Arrays.asList(people));
				couples.add(personArrayList);
			}
		}
		entity.couples = couples;
		entity.userId = getInt(json, "userId");
		return entity;
	}
}
