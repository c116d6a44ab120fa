/*
 * Turns the JSON of a system message about an expansion into a MessagesSystemExpansionEntity.
 * createEntity copies the scalar fields from the top level and fills three lists, each through its
 * own anonymous ElementParser passed to getArray. Each parser turns one array element into a small
 * item object and shares nothing with the others. The order of the reads does not matter, since
 * each writes a separate entity field.
 */
package org.pelrirel.android.v6.messageparsers.system;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;

public final class MessagesSystemExpansionParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		MessagesSystemExpansionEntity entity = new MessagesSystemExpansionEntity();
		entity.expansionName = getString(json, "expansionName");
		entity.holdingId = getInt(json, "holdingId");
		entity.holdingType = getInt(json, "holdingType");
		// Each specialBonus element must be a JSON object, since getAsJsonObject throws
		// IllegalStateException otherwise; only its title and text are kept.
		entity.specialBonus = getArray(json, "specialBonus", new JsonHelper.ElementParser<MessagesSystemExpansionEntity.SpecialBonus>() {

			@Override
			public MessagesSystemExpansionEntity.SpecialBonus parseElement(JsonElement json) {
				JsonObject specialBonus = json.getAsJsonObject();
				MessagesSystemExpansionEntity.SpecialBonus bonus = new MessagesSystemExpansionEntity.SpecialBonus();
				bonus.title = getString(specialBonus, "title");
				bonus.text = getString(specialBonus, "text");
				return bonus;
			}
		});
		entity.terrainType = getString(json, "terrainType");
		// Terrain modifiers keep value as a string rather than a number, with isPositive carried
		// separately as a flag.
		entity.terrainModifiers = getArray(json, "terrainModifiers", new JsonHelper.ElementParser<MessagesSystemExpansionEntity.TerrainModifiersItem>() {

			@Override
			public MessagesSystemExpansionEntity.TerrainModifiersItem parseElement(JsonElement json) {
				JsonObject terrainModifier = json.getAsJsonObject();
				MessagesSystemExpansionEntity.TerrainModifiersItem item = new MessagesSystemExpansionEntity.TerrainModifiersItem();
				item.text = getString(terrainModifier, "text");
				item.value = getString(terrainModifier, "value");
				item.isPositive = getBoolean(terrainModifier, "isPositive");
				return item;
			}
		});
		// Governor skill bonuses have the same text and value shape as terrain modifiers but no
		// isPositive flag.
		entity.governorSkillBonuses = getArray(json, "governorSkillBonuses", new JsonHelper.ElementParser<MessagesSystemExpansionEntity.GovernorSkillBonusesItem>() {

			@Override
			public MessagesSystemExpansionEntity.GovernorSkillBonusesItem parseElement(JsonElement json) {
				JsonObject skillBonus = json.getAsJsonObject();
				MessagesSystemExpansionEntity.GovernorSkillBonusesItem item = new MessagesSystemExpansionEntity.GovernorSkillBonusesItem();
				item.text = getString(skillBonus, "text");
				item.value = getString(skillBonus, "value");
				return item;
			}
		});
		return entity;
	}
}
