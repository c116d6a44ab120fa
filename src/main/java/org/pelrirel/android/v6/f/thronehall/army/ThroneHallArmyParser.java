/*
 * Maps the army JSON into a ThroneHallArmyEntity. Each element of the army array becomes an
 * ArmyItem with combat stats, descriptive text and a unit count, and a top-level totalArmyCount is
 * read afterwards. A non-object array element makes getAsJsonObject throw.
 */
package org.pelrirel.android.v6.f.thronehall.army;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;

public final class ThroneHallArmyParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		ThroneHallArmyEntity model = new ThroneHallArmyEntity();
		model.army = getArray(json, "army", new ElementParser<ThroneHallArmyEntity.ArmyItem>() {
			@Override
			public final ThroneHallArmyEntity.ArmyItem parseElement(JsonElement jsonElement) {
				JsonObject j_m = jsonElement.getAsJsonObject();
				ThroneHallArmyEntity.ArmyItem item = new ThroneHallArmyEntity.ArmyItem();
				item.attack = getInt(j_m, "attack");
				item.hitPoints = getInt(j_m, "hitPoints");
				// speed, pillageStrength and upkeep are read as doubles while the other stats are
				// ints, so only these three keep fractional values.
				item.speed = getDouble(j_m, "speed");
				item.carryingCapacity = getInt(j_m, "carryingCapacity");
				item.pillageStrength = getDouble(j_m, "pillageStrength");
				item.upkeep = getDouble(j_m, "upkeep");
				item.type = getString(j_m, "type");
				item.name = getString(j_m, "name");
				item.description = getString(j_m, "description");
				item.count = getInt(j_m, "count");
				return item;
			}
		});
		// totalArmyCount is taken from the top-level object as sent. It is not summed from the
		// per-item count fields, so the two can disagree if the input does.
		model.totalArmyCount = getInt(json, "totalArmyCount");
		return model;
	}
}
