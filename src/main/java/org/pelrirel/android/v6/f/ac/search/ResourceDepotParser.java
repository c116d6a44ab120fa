/*
 * Builds a ResourceDepotEntity with a depot's full details from JSON. Scalar fields are copied
 * directly. The army object, a map of unit type to count, becomes a list of ArmyItem entries for
 * the positive counts, and their total is summed along the way. That total stands in for
 * armyAmount when the server's value is zero. The boost and fortify price arrays are mapped to
 * PricePack lists by two identical ElementParsers.
 */
package org.pelrirel.android.v6.f.ac.search;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity.PricePack;

public final class ResourceDepotParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		ResourceDepotEntity resourceDepotEntity = new ResourceDepotEntity();
		resourceDepotEntity.campId = getInt(jsonObject, "campId");
		resourceDepotEntity.resType = getInt(jsonObject, "resType");
		resourceDepotEntity.campLevel = getInt(jsonObject, "campLevel");
		resourceDepotEntity.name = getString(jsonObject, "name");
		resourceDepotEntity.totalAmount = getInt(jsonObject, "totalAmount");
		resourceDepotEntity.totalLeftAmount = getInt(jsonObject, "totalLeftAmount");
		resourceDepotEntity.busynessType = getInt(jsonObject, "busynessType");
		resourceDepotEntity.maxArmyAmount = getLong(jsonObject, "maxArmyAmount");
		// Sum of all positive unit counts, used when "armyAmount" is missing or zero
		int armyAmount = 0;
		// Checked with has so that parseMap is only called when the key exists; when the key is
		// absent, army is not assigned here at all.
		if (jsonObject.has("army")) {
			
			Map<String, Integer> armyMap = parseMap(jsonObject
					.get("army"),
					new ElementParser<Integer>() {
						@Override
						public Integer parseElement(
								JsonElement jsonElement) {
							// Each map value must be numeric; getAsInt throws for a non-numeric
							// string, a JSON null or a nested object.
							return jsonElement.getAsInt();
						}
					});
			if (armyMap != null) {
				ArrayList<ArmyItem> armyList = new ArrayList<ArmyItem>();
				for (Map.Entry<String, Integer> entry : armyMap
						.entrySet()) {
					String armyType = entry.getKey();
					int count = entry.getValue();
					// Zero and negative counts are dropped from both the list and the sum. For
					// army {"a":3,"b":0,"c":-1,"d":5}, the list gets a and d, and armyAmount ends
					// at 8.
					if (count > 0) {
						armyAmount += count;
						ArmyItem item = new ArmyItem();
						item.type = armyType;
						item.count = count;
						armyList.add(item);
					}
				}
				resourceDepotEntity.army = armyList;
			}
		}
		
		resourceDepotEntity.armyCargoCapacity = getLong(jsonObject, "armyCargoCapacity");
		resourceDepotEntity.collected = getLong(jsonObject, "collected");
		resourceDepotEntity.collectedPerSecond = getLong(jsonObject, "collectedPerSecond");
		int receivedArmyAmount = getInt(jsonObject, "armyAmount");
		// A server value of 0 falls back to the computed sum. With the example sum of 8, a
		// received 0 gives 8, while a received 12 is kept as 12 even if it disagrees with the army
		// list.
		if (receivedArmyAmount == 0) {
			resourceDepotEntity.armyAmount = armyAmount;
		} else {
			resourceDepotEntity.armyAmount = receivedArmyAmount;
		}
		resourceDepotEntity.boostPrice = getArray(jsonObject, "boostPrice",
				new ElementParser<PricePack>() {
					@Override
					public PricePack parseElement(JsonElement jsonElement) {
						PricePack pack = null;
						// A null element yields a null entry in the list instead of an exception;
						// a non-object element still throws from getAsJsonObject.
						if (jsonElement != null) {
							JsonObject obj = jsonElement
									.getAsJsonObject();
							pack = new PricePack();
							pack.price = getInt(obj, "price");
							pack.id = getInt(obj, "id");
							pack.bonus = getString(obj, "bonus");
						}
						return pack;
					}
				});
		resourceDepotEntity.fortifyPrice = getArray(jsonObject, "fortifyPrice",
				new ElementParser<PricePack>() {
					@Override
					public PricePack parseElement(JsonElement jsonElement) {
						PricePack pack = null;
						if (jsonElement != null) {
							JsonObject obj = jsonElement
									.getAsJsonObject();
							pack = new PricePack();
							pack.price = getInt(obj, "price");
							pack.id = getInt(obj, "id");
							pack.bonus = getString(obj, "bonus");
						}
						return pack;
					}
				});
		resourceDepotEntity.canUseBoost = getBoolean(jsonObject, "canUseBoost");
		resourceDepotEntity.canUseFortify = getBoolean(jsonObject, "canUseFortify");
		resourceDepotEntity.canRecall = getBoolean(jsonObject, "canRecall");
		resourceDepotEntity.allianceUserName = getString(jsonObject, "allianceUserName");
		resourceDepotEntity.allianceUserId = getInt(jsonObject, "allianceUserId");
		resourceDepotEntity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		
		return resourceDepotEntity;
	}

}
