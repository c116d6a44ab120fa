/*
 * Builds a LevelUpEntity from a level-up JSON response. createEntity first copies the pending
 * skill count, the diamond cost to generate skills and the available diamonds. It then maps the
 * skills array element by element and hands each ioItems element to the Gson context as an
 * ImperialItem.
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
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class LevelUpParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, final JsonDeserializationContext gson) {
		LevelUpEntity levelUpEntity = new LevelUpEntity();

		levelUpEntity.pendingSkillCount = getInt(json, "pendingSkillCount");
		levelUpEntity.generateSkillsDiamondCost = getInt(json,
				"generateSkillsDiamondCost");
		levelUpEntity.availableDiamonds = getInt(json,
				"availableDiamonds");
		
		// Each skills element must be a JSON object, because getAsJsonObject throws
		// IllegalStateException otherwise. The same four fields as the tab parser's skill items
		// are copied.
		levelUpEntity.skills = getArray(json, "skills",
				new JsonHelper.ElementParser<LevelUpEntity.SkillsItem>() {
					@Override
					public final LevelUpEntity.SkillsItem parseElement(JsonElement element) {
						JsonObject itemObject = element
								.getAsJsonObject();

						LevelUpEntity.SkillsItem item = new LevelUpEntity.SkillsItem();
						item.id = getInt(itemObject, "id");
						item.name = getString(itemObject, "name");
						item.description = getString(itemObject, "description");
						item.level = getInt(itemObject, "level");
						return item;
					}
				});

		// ioItems is stored as imperialItems, and ImperialItem parsing is left to whatever Gson
		// uses for that class.
		levelUpEntity.imperialItems = getArray(json, "ioItems",
				new JsonHelper.ElementParser<ImperialItem>() {
					@Override
					public final ImperialItem parseElement(JsonElement element) {
						return (ImperialItem) gson.deserialize(element,
								ImperialItem.class);
					}
				});

		return levelUpEntity;
	}
}
