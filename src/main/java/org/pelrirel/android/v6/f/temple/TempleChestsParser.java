/*
 * Builds a TempleChestsEntity from one JSON object. Scalar counters and flags are copied straight
 * across. The optional selectedOption and wonOption objects become nested instances. Two arrays
 * are mapped one element at a time: chestTypes elements are read field by field here, while each
 * ioItems element goes back through the Gson deserialization context, so its shape is set by
 * whatever handles ImperialItem there. Every read goes through helpers inherited from
 * EntityParser, and the method holds no state between calls.
 */
package org.pelrirel.android.v6.f.temple;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;

public final class TempleChestsParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		TempleChestsEntity model = new TempleChestsEntity();
		model.availableDiamonds = getInt(json, "availableDiamonds");
		model.previousStep = getInt(json, "previousStep");
		model.currentStep = getInt(json, "currentStep");
		model.isBonusChest = getBoolean(json, "isBonusChest");
		model.fromBonusStep = getBoolean(json, "fromBonusStep");
		model.haveNextStep = getBoolean(json, "haveNextStep");
		model.freeChestInfo = getString(json, "freeChestInfo");
		JsonObject selectedOption_m = getObject(json, "selectedOption");
		TempleChestsEntity.SelectedOption selectedOption = null;
		// When getObject yields null for selectedOption, the entity's field stays null instead of
		// holding an empty instance, so readers must null-check it. wonOption below follows the
		// same rule.
		if (selectedOption_m != null) {
			selectedOption = new TempleChestsEntity.SelectedOption();
			selectedOption.type = getString(selectedOption_m, "type");
			selectedOption.maxAmount = getString(selectedOption_m, "maxAmount");
			selectedOption.packId = getInt(selectedOption_m, "packId");
		}
		model.selectedOption = selectedOption;
		JsonObject wonOption_m = getObject(json, "wonOption");
		TempleChestsEntity.WonOption wonOption = null;
		if (wonOption_m != null) {
			wonOption = new TempleChestsEntity.WonOption();
			wonOption.type = getString(wonOption_m, "type");
			wonOption.amount = getString(wonOption_m, "amount");
		}
		model.wonOption = wonOption;
		model.chestTypes = getArray(json, "chestTypes",
				new ElementParser<TempleChestsEntity.ChestTypesItem>() {
					@Override
					public final TempleChestsEntity.ChestTypesItem parseElement(JsonElement jsonElement) {
						// getAsJsonObject throws IllegalStateException when an array element is
						// not a JSON object, which stops the whole parse.
						JsonObject j_m = jsonElement.getAsJsonObject();
						TempleChestsEntity.ChestTypesItem item = new TempleChestsEntity.ChestTypesItem();
						item.price = getInt(j_m, "price");
						return item;
					}
				});
		model.ioItems = getArray(json, "ioItems", new ElementParser<ImperialItem>() {
			@Override
			public final ImperialItem parseElement(JsonElement jsonElement) {
				JsonObject j_m = jsonElement.getAsJsonObject();
				// Delegating to the context keeps the item format in one place. The cast assumes
				// the context returns an ImperialItem when asked for that class.
				return (ImperialItem) context.deserialize(j_m, ImperialItem.class);
			}
		});
		// nextResetTimeLeft is read as a long, unlike the int step counters above.
		model.nextResetTimeLeft = getLong(json, "nextResetTimeLeft");
		return model;
	}
}
