/*
 * Turns a JSON object into a GeneralsInDefenseEntity whose holdings come from the "holdings"
 * member. createEntity passes that member to getKeyedArray with an inline parser. The parser
 * builds one HoldingsItem for each element: three integers, then an optional nested general
 * object. The parser keeps no fields between calls, so each call builds a fresh entity from its
 * input alone.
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
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;

public final class GeneralsInDefenseParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		GeneralsInDefenseEntity generalsInDefenseEntity = new GeneralsInDefenseEntity();

		generalsInDefenseEntity.holdings = getKeyedArray(
				object, "holdings", new JsonHelper.KeyedElementParser<GeneralsInDefenseEntity.HoldingsItem>() {
					@Override
					public final GeneralsInDefenseEntity.HoldingsItem parseElement(JsonElement element) {
						// Gson's getAsJsonObject throws IllegalStateException when an element is
						// not a JSON object, such as a bare number or string, and that exception
						// leaves this method unhandled.
						JsonObject jsonObject = element.getAsJsonObject();
						GeneralsInDefenseEntity.HoldingsItem holdingsItem = new GeneralsInDefenseEntity.HoldingsItem();
						holdingsItem.id = getInt(jsonObject, "id");
						holdingsItem.type = getInt(jsonObject, "type");
						holdingsItem.number = getInt(jsonObject, "number");

						JsonObject selectedGeneralObject = getObject(jsonObject,
								"selectedGeneral");

						// This starts as null, so a holding whose selectedGeneral object is absent
						// (getObject returns null) keeps a null selectedGeneral, and readers of
						// the entity must check for it.
						GeneralsInDefenseEntity.HoldingsItem.SelectedGeneral selectedGeneral = null;
						if (selectedGeneralObject != null) {
							// These nine keys are read from the nested object, not from the
							// holding, so the id here belongs to the general and is distinct from
							// holdingsItem.id read above.
							selectedGeneral = new GeneralsInDefenseEntity.HoldingsItem.SelectedGeneral();
							selectedGeneral.id = getInt(
									selectedGeneralObject, "id");
							selectedGeneral.img = getString(
									selectedGeneralObject, "img");
							selectedGeneral.level = getInt(
									selectedGeneralObject, "level");
							selectedGeneral.isEmperor = getBoolean(
									selectedGeneralObject, "isEmperor");
							selectedGeneral.isHeir = getBoolean(
									selectedGeneralObject, "isHeir");
							selectedGeneral.isOnMission = getBoolean(
									selectedGeneralObject, "isOnMission");
							selectedGeneral.hasPendingTraining = getBoolean(
									selectedGeneralObject,
									"hasPendingTraining");
							selectedGeneral.hasPendingSkills = getBoolean(
									selectedGeneralObject, "hasPendingSkills");
							selectedGeneral.isExiled = getBoolean(
									selectedGeneralObject, "isExiled");
						}

						holdingsItem.selectedGeneral = selectedGeneral;
						return holdingsItem;
					}
				});

		return generalsInDefenseEntity;
	}
}
