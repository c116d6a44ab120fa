/*
 * Parses the "greatPeople" member of a JSON object into a SelectGeneralInDefenseEntity, with one
 * GreatPeopleItem for each element. Unlike the holdings parsers there is no nested object: each
 * element's id, img, level and six flags are read straight from the element itself.
 */
package org.pelrirel.android.v6.f.greatpeopledefense;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGeneralInDefenseEntity;

public final class SelectGeneralInDefenseParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		SelectGeneralInDefenseEntity selectGeneralInDefenseEntity = new SelectGeneralInDefenseEntity();

		selectGeneralInDefenseEntity.greatPeople = getKeyedArray(
				object, "greatPeople", new JsonHelper.KeyedElementParser<SelectGeneralInDefenseEntity.GreatPeopleItem>() {
					@Override
					public final SelectGeneralInDefenseEntity.GreatPeopleItem parseElement(JsonElement element) {
						// A non-object element makes getAsJsonObject throw IllegalStateException,
						// so every greatPeople entry is expected to be a JSON object.
						JsonObject jsonObject = element.getAsJsonObject();
						SelectGeneralInDefenseEntity.GreatPeopleItem greatPeopleItem = new SelectGeneralInDefenseEntity.GreatPeopleItem();
						// The JSON keys and field names match one to one here, so adding a field
						// means one more getter call with the same key.
						greatPeopleItem.id = getInt(jsonObject, "id");
						greatPeopleItem.img = getString(jsonObject, "img");
						greatPeopleItem.level = getInt(jsonObject, "level");
						greatPeopleItem.isHeir = getBoolean(jsonObject, "isHeir");
						greatPeopleItem.isOnMission = getBoolean(jsonObject,
								"isOnMission");
						greatPeopleItem.isEmperor = getBoolean(jsonObject,
								"isEmperor");
						greatPeopleItem.isBaby = getBoolean(jsonObject, "isBaby");
						greatPeopleItem.isExiled = getBoolean(jsonObject,
								"isExiled");
						return greatPeopleItem;
					}
				});

		return selectGeneralInDefenseEntity;
	}
}
