/*
 * Builds an OffspringsEntity with the user name, a parents array, and children grouped as a list
 * of lists. Every Person, parent or child, is deserialized through the Gson context with
 * Person.class, so the deserializer Gson uses for Person decides which fields are filled.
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
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.Person;

public final class OffspringsParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, final JsonDeserializationContext context) {
		OffspringsEntity entity = new OffspringsEntity();
		entity.userName = getString(json, "userName");
		entity.parents = getArray(json, "parents", new JsonHelper.ElementParser<Person>() {
			@Override
			public Person parseElement(JsonElement jsonElement) {
				return (Person) context.deserialize(jsonElement, Person.class);
			}
		});
		JsonArray childrenJson = json.getAsJsonArray("children");
		ArrayList<ArrayList<Person>> children = null;
		// As with couples in FamilyTreeParser, an absent or empty children array leaves the field
		// null instead of an empty list. Each inner element must be a JSON array, and each one
		// becomes its own list of Person.
		if (childrenJson != null && childrenJson.size() > 0) {
			children = new ArrayList<>();
			for (JsonElement aChildrenJson : childrenJson) {
				Person[] people = parseArray(aChildrenJson.getAsJsonArray(), new JsonHelper.ElementParser<Person>() {
					@Override
					public Person parseElement(JsonElement jsonElement) {
						return (Person) context.deserialize(jsonElement, Person.class);
					}
				});
				ArrayList<Person> personArrayList = new ArrayList<>();
				personArrayList.addAll(Arrays.asList(people));
				children.add(personArrayList);
			}
		}
		entity.children = children;
		return entity;
	}
}
