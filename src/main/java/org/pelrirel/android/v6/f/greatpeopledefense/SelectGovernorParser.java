/*
 * Parses the "greatPeople" member of a JSON object into a SelectGovernorEntity, with one
 * GreatPeopleItem for each element. Id, image, level and four boolean flags are read directly from
 * each element object, with no nested lookups.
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
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGovernorEntity;

public final class SelectGovernorParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		SelectGovernorEntity selectGovernorEntity = new SelectGovernorEntity();
		selectGovernorEntity.greatPeople = getKeyedArray(
				object, "greatPeople", new JsonHelper.KeyedElementParser<SelectGovernorEntity.GreatPeopleItem>() {
					@Override
					public final SelectGovernorEntity.GreatPeopleItem parseElement(JsonElement element) {
						// getAsJsonObject throws IllegalStateException when an element is not a
						// JSON object.
						JsonObject jsonObject = element.getAsJsonObject();
						SelectGovernorEntity.GreatPeopleItem greatPeopleItem = new SelectGovernorEntity.GreatPeopleItem();
						greatPeopleItem.id = getInt(jsonObject, "id");
						// The JSON key is img but the entity field is imgPath, so searching for
						// either name alone misses the other half of this mapping.
						greatPeopleItem.imgPath = getString(jsonObject, "img");
						greatPeopleItem.isBaby = getBoolean(jsonObject,"isBaby");
						greatPeopleItem.level = getInt(jsonObject, "level");
						greatPeopleItem.isHeir = getBoolean(jsonObject,"isHeir");
						greatPeopleItem.isOnMission = getBoolean(jsonObject,"isOnMission");
						greatPeopleItem.isExiled = getBoolean(jsonObject,"isExiled");
						return greatPeopleItem;
					}
				});

		return selectGovernorEntity;
	}
}
