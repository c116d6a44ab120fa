/*
 * Turns the choose-gift JSON into a TempleChooseGiftEntity. Two flags are copied directly, and
 * each element of the options array becomes an OptionsItem that carries its type and maxAmount as
 * strings.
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
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;

public final class TempleChooseGiftParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		TempleChooseGiftEntity model = new TempleChooseGiftEntity();
		model.isUnderAttack = getBoolean(json, "isUnderAttack");
		model.cannotBeEmpty = getBoolean(json, "cannotBeEmpty");
		model.options = getArray(json, "options", new ElementParser<TempleChooseGiftEntity.OptionsItem>() {
			@Override
			public final TempleChooseGiftEntity.OptionsItem parseElement(JsonElement jsonElement) {
				// A non-object element in options makes getAsJsonObject throw
				// IllegalStateException, which aborts the parse.
				JsonObject j_m = jsonElement.getAsJsonObject();
				TempleChooseGiftEntity.OptionsItem item = new TempleChooseGiftEntity.OptionsItem();
				item.type = getString(j_m, "type");
				// maxAmount stays a string, as SelectedOption.maxAmount does in the chests parser,
				// so no numeric conversion happens here.
				item.maxAmount = getString(j_m, "maxAmount");
				return item;
			}
		});
		return model;
	}
}
