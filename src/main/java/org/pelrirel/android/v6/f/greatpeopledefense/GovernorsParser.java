/*
 * Builds a GovernorsEntity from the "holdings" member of a JSON object, parsing each element into
 * a HoldingsItem with three integers and an optional selectedGovernor. The governor block follows
 * the same steps as the general block in GeneralsInDefenseParser. It adds isBaby,
 * willLoseSkillBonuses and a nested skills collection, which a second getKeyedArray call parses.
 * The parser keeps no fields between calls.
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
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;

public final class GovernorsParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		GovernorsEntity governorsEntity = new GovernorsEntity();

		governorsEntity.holdings = getKeyedArray(
				object, "holdings", new JsonHelper.KeyedElementParser<GovernorsEntity.HoldingsItem>() {
					@Override
					public final GovernorsEntity.HoldingsItem parseElement(JsonElement element) {
						// Gson's getAsJsonObject throws IllegalStateException when the element is
						// not a JSON object, so each holdings entry is expected to be one.
						JsonObject jsonObject = element.getAsJsonObject();
						GovernorsEntity.HoldingsItem holdingsItem = new GovernorsEntity.HoldingsItem();
						holdingsItem.id = getInt(jsonObject, "id");
						holdingsItem.type = getInt(jsonObject, "type");
						holdingsItem.number = getInt(jsonObject, "number");

						JsonObject selectedGovernorObject = getObject(jsonObject,
								"selectedGovernor");

						// This stays null when getObject finds no selectedGovernor object, so the
						// holding has no governor rather than an empty one.
						GovernorsEntity.HoldingsItem.SelectedGovernor selectedGovernor = null;
						if (selectedGovernorObject != null) {
							selectedGovernor = new GovernorsEntity.HoldingsItem.SelectedGovernor();
							selectedGovernor.id = getInt(
									selectedGovernorObject, "id");
							selectedGovernor.img = getString(
									selectedGovernorObject, "img");
							selectedGovernor.level = getInt(
									selectedGovernorObject, "level");
							selectedGovernor.isEmperor = getBoolean(
									selectedGovernorObject, "isEmperor");
							selectedGovernor.isHeir = getBoolean(
									selectedGovernorObject, "isHeir");
							selectedGovernor.isOnMission = getBoolean(
									selectedGovernorObject, "isOnMission");
							selectedGovernor.hasPendingTraining = getBoolean(
									selectedGovernorObject,
									"hasPendingTraining");
							selectedGovernor.hasPendingSkills = getBoolean(
									selectedGovernorObject, "hasPendingSkills");
							selectedGovernor.isBaby = getBoolean(
									selectedGovernorObject, "isBaby");
							selectedGovernor.willLoseSkillBonuses = getBoolean(
									selectedGovernorObject,
									"willLoseSkillBonuses");
							// Skills are parsed by a nested getKeyedArray on the governor object,
							// not on the holding. Each skill element is handed to the shared
							// JsonHelper.ElementParser.stringParser, so string conversion follows
							// the same rules as elsewhere in JsonHelper.
							selectedGovernor.skills = getKeyedArray(
									selectedGovernorObject, "skills",
									new JsonHelper.KeyedElementParser<String>() {
										@Override
										public String parseElement(JsonElement skill) {
											return JsonHelper.ElementParser.stringParser.parseElement(skill);
										}
									});
							selectedGovernor.isExiled = getBoolean(
									selectedGovernorObject, "isExiled");
						}

						holdingsItem.selectedGovernor = selectedGovernor;
						return holdingsItem;
					}
				});
		return governorsEntity;
	}
}
