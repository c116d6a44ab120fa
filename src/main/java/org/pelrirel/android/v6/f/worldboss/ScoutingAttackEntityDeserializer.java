/*
 * Builds a ScoutingAttackEntity from a JSON object. It reads the diamond and spy-count figures and
 * builds a list of ImperialItem through the Gson context, one per ioItems element. An optional
 * spies object is read into an AttackEntity.ArmyOnFieldItem.
 */
package org.pelrirel.android.v6.f.worldboss;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.worldboss.ScoutingAttackEntity;

public final class ScoutingAttackEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			final JsonDeserializationContext context) {
		ScoutingAttackEntity model = new ScoutingAttackEntity();
		model.minSpiesCount = getInt(json, "minSpiesCount");
		model.availableDiamonds = getInt(json, "availableDiamonds");
		model.fastEndDiamondCost = getInt(json, "fastEndDiamondCost");
		model.canFastEnd = getBoolean(json, "canFastEnd");
		model.ioItems = getArray(json, "ioItems", new JsonHelper.ElementParser<ImperialItem>() {
			@Override
			public ImperialItem parseElement(JsonElement json) {
				// Delegating to context.deserialize lets whatever adapter Gson has registered for
				// ImperialItem build each entry.
				return context.deserialize(json, ImperialItem.class);
			}
		});
		JsonElement jsonItem = json.get("spies");
		AttackEntity.ArmyOnFieldItem item = null;
		// json.get returns null only when the key is absent, which leaves spies null; an explicit
		// JSON null yields JsonNull, whose getAsJsonObject throws IllegalStateException.
		if (jsonItem != null) {
			JsonObject jsonArmyOnFieldItem = jsonItem.getAsJsonObject();
			item = new AttackEntity.ArmyOnFieldItem();
			item.type = getString(jsonArmyOnFieldItem, "type");
			item.name = getString(jsonArmyOnFieldItem, "name");
			item.cargo = getInt(jsonArmyOnFieldItem, "cargo");
			// pillage is the one fractional value in the spies object and is read as a double; the
			// others are strings and ints.
			item.pillage = getDouble(jsonArmyOnFieldItem, "pillage");
			item.count = getInt(jsonArmyOnFieldItem, "count");
		}
		model.spies = item;
		return model;
	}
}
