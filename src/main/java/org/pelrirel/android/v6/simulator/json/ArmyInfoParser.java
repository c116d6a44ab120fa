/*
 * Builds an ArmyInfoEntity from one JSON object. It reads the side number, an optional army block
 * with its totals and unit list, and a map of integer parameters. The getters and parseArray
 * inherited from EntityParser do the field reads and array walks. Gson turns the parameters object
 * into a HashMap.
 */
package org.pelrirel.android.v6.simulator.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.ArmyInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsInfo;

public final class ArmyInfoParser extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		ArmyInfoEntity armyInfoEntity = new ArmyInfoEntity();
		armyInfoEntity.side = getInt(jsonObject, "side");
		
		// army stays null when the JSON has no "army" object, so callers must handle a null
		// armyInfo.
		ArmyInfo army = null;
		JsonObject jsonArmy = jsonObject.getAsJsonObject("army");
		if (jsonArmy != null) {
			army = new ArmyInfo();
			
			army.carryingCapacity = getLong(jsonArmy, "carryingCapacity");
			army.goldEquivalent = getLong(jsonArmy, "goldEquivalent");
			army.pillageStrength = getLong(jsonArmy, "pillageStrength");
			
			JsonArray unitsArray = jsonArmy.getAsJsonArray("units");
			if (unitsArray != null) {
				// Each element must be a JSON object, because getAsJsonObject throws
				// IllegalStateException for any other kind of element; units keep their JSON
				// order.
				army.units = parseArray(unitsArray, new ElementParser<UnitsInfo>() {
					@Override
					public UnitsInfo parseElement(JsonElement element) {
						JsonObject obj = element.getAsJsonObject();
						
						UnitsInfo unitsInfo = new UnitsInfo();
						unitsInfo.type = getString(obj, "type");
						
						// The two counts are read only when their key is present, so a unit that
						// lists only one count keeps the starting value UnitsInfo gives the other.
						if (obj.has("fieldCount"))
							unitsInfo.fieldCount = getInt(obj, "fieldCount");
						
						if (obj.has("garrisonCount"))
							unitsInfo.garrisonCount = getInt(obj, "garrisonCount");
						
						return unitsInfo;
					}
				});
			}
		}
		armyInfoEntity.armyInfo = army;
		
		JsonObject parameters = jsonObject.getAsJsonObject("parameters");
		// Gson returns null for a null element, so a missing "parameters" key gives a null map,
		// and every value present must convert to Integer.
		HashMap<String, Integer> parametersMap = GsonFactory.getGson().fromJson(parameters, new TypeToken<HashMap<String, Integer>>() { }.getType());
		armyInfoEntity.parameters = parametersMap;
		
		return armyInfoEntity;
	}

}
