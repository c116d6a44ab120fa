/*
 * Builds a TechTreeRequirementsEntity from two arrays. availableLevels elements become Integers
 * through Gson's getAsInt, and each requirements object becomes a TechTreeRequirementEntity with
 * id, name and level. Neither array is checked with has before getArray is called.
 */
package org.pelrirel.android.v6.gson.techTree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementsEntity;

public class TechTreeRequirementsParser extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject json, Type typeOfT,
			JsonDeserializationContext context) {
		TechTreeRequirementsEntity entity = new TechTreeRequirementsEntity();
		entity.availableLevels = getArray(json, "availableLevels",
				new JsonHelper.ElementParser<Integer>() {
					@Override
					public Integer parseElement(JsonElement jsonElement) {
						// A level written as a JSON string such as "4" still yields 4, because
						// Gson's getAsInt parses numeric strings.
						return jsonElement.getAsInt();
					}
				});
		entity.requirements = getArray(json, "requirements",
				new JsonHelper.ElementParser<TechTreeRequirementEntity>() {

					@Override
					public TechTreeRequirementEntity parseElement(JsonElement jsonElement) {
						// Mapped the same way as the nested requirements in TechTreeParser, so the
						// two must stay in step.
						JsonObject jsonObject = jsonElement.getAsJsonObject();
						TechTreeRequirementEntity requirement = new TechTreeRequirementEntity();
						requirement.id = getInt(jsonObject, "id");
						requirement.name = getString(jsonObject, "name");
						requirement.level = getInt(jsonObject, "level");

						return requirement;
					}
				});
		return entity;
	}
}
