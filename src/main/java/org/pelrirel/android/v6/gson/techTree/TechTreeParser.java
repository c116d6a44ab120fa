/*
 * Parses the tech-tree screen into a TechTreeEntity holding a list of items, each built from one
 * JSON object. Only name is read unconditionally. The id, type, current level, requirement level,
 * allowed-levels list and requirement list are each read only when their key exists, so a missing
 * key leaves that field of the item as constructed. Requirement entries are nested objects turned
 * into TechTreeRequirementEntity with id, name and level, the same mapping the requirements parser
 * uses.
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
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeItemEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementEntity;

public class TechTreeParser extends EntityParser {
	@Override
	public BaseEntity createEntity(JsonObject json, Type typeOfT,
			JsonDeserializationContext context) {
		TechTreeEntity entity = new TechTreeEntity();
		entity.items = getArray(json, "items",
				new JsonHelper.ElementParser<TechTreeItemEntity>() {
					@Override
					public TechTreeItemEntity parseElement(JsonElement jsonElement) {
						JsonObject jsonObject = jsonElement.getAsJsonObject();
						TechTreeItemEntity item = new TechTreeItemEntity();

						// These guarded reads mean an absent id or type is never requested at all,
						// so the item's initial value stands.
						if (jsonObject.has("id")) {
							item.id = getInt(jsonObject, "id");
						}
						if (jsonObject.has("type")) {
							item.type = getString(jsonObject, "type");
						}
						item.name = getString(jsonObject, "name");
						if (jsonObject.has("currentLevel")) {
							item.currentLevel = getInt(jsonObject,
									"currentLevel");
						}
						if (jsonObject.has("requirementsLevel")) {
							item.requirementsLevel = getInt(jsonObject,
									"requirementsLevel");
						}
						// Each element is converted with Gson's getAsInt, so [1, 5, 10] gives the
						// Integers 1, 5 and 10.
						if (jsonObject.has("requireAvailableLevels")) {
							item.requireAvailableLevels = getArray(jsonObject,
									"requireAvailableLevels",
									new JsonHelper.ElementParser<Integer>() {
										@Override
										public Integer parseElement(
												JsonElement jsonElement) {
											return jsonElement.getAsInt();
										}
									});
						}
						// Requirement objects use the same id, name and level mapping as
						// TechTreeRequirementsParser, so the two must change together.
						if (jsonObject.has("requirements")) {
							item.requirements = getArray(
									jsonObject,
									"requirements",
									new JsonHelper.ElementParser<TechTreeRequirementEntity>() {
										@Override
										public TechTreeRequirementEntity parseElement(
												JsonElement jsonElement) {
											// This local jsonObject shadows the item's jsonObject;
											// here it is the requirement element, not the tree
											// item.
											JsonObject jsonObject = jsonElement
													.getAsJsonObject();
											TechTreeRequirementEntity requirement = new TechTreeRequirementEntity();
											requirement.id = getInt(
													jsonObject, "id");
											requirement.name = getString(
													jsonObject, "name");
											requirement.level = getInt(
													jsonObject, "level");

											return requirement;
										}
									});
						}

						return item;
					}
				});
		return entity;
	}
}
