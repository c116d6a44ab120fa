/*
 * Converts the chest tab JSON into an InventoryChestTabEntity. Each element of the chests array
 * becomes a Chest with scalar fields plus an optional Resource block, and the top-level
 * availableDiamonds is read last. The Resource keys for archers, spies and carts are not literals
 * but the codes of Unit constants, held in static fields so the lookup stays tied to those unit
 * definitions.
 */
package org.pelrirel.android.v6.f.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.util.Unit;

public final class InventoryChestTabParser extends EntityParser
{
	/**
	 * These are resolved once, when the class loads; if a Unit code changes, the JSON key read for
	 * that resource changes with it.
	 */
	final static String cartUnitCode = Unit.LIGHT_CART.code;
	final static String spyUnitCode = Unit.LIGHT_SPY.code;
	final static String archerUnitCode = Unit.LIGHT_ARCHER.code;

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext erer)
	{
		InventoryChestTabEntity entity = new InventoryChestTabEntity();
		entity.chests = getArray(jsonObject, "chests",
				new JsonHelper.ElementParser<InventoryChestTabEntity.Chest>()
				{
					@Override
					public final InventoryChestTabEntity.Chest parseElement(JsonElement jsonElement)
					{
						JsonObject chestJson = jsonElement.getAsJsonObject();
						InventoryChestTabEntity.Chest chest = new InventoryChestTabEntity.Chest();
						chest.id = getInt(chestJson, "id");
						chest.count = getInt(chestJson, "count");
						chest.categoryId = getInt(chestJson, "categoryId");
						chest.description = getString(chestJson, "description");

						// resources stays null when the chest has no resources object, so readers
						// of Chest.resources must check for null.
						JsonObject resourcesJson = getObject(chestJson, "resources");
						InventoryChestTabEntity.Resource resources = resourcesJson == null ? null
								: new InventoryChestTabEntity.Resource();
						if (resources != null)
						{
							resources.gold = getInt(resourcesJson, "gold");
							resources.wood = getInt(resourcesJson, "wood");
							resources.iron = getInt(resourcesJson, "iron");
							resources.stone = getInt(resourcesJson, "stone");
							resources.archers = getInt(resourcesJson,
									archerUnitCode);
							resources.spies = getInt(resourcesJson, spyUnitCode);
							resources.carts = getInt(resourcesJson, cartUnitCode);
							// premiumDays is filled from the JSON key premium, so searching the
							// payload for premiumDays finds nothing.
							resources.premiumDays = getInt(resourcesJson,
									"premium");
						}
						chest.resources = resources;

						chest.population = getInt(chestJson, "population");
						chest.maxHappiness = getBoolean(chestJson,
								"maxHappiness");
						chest.canOpen = getBoolean(chestJson, "canOpen");
						chest.bonusHours = getInt(chestJson, "bonusHours");
						chest.nomadCampLevel = getInt(chestJson,
								"nomadCampLevel");
						chest.iconType = getInt(chestJson, "iconType");
						chest.price = getInt(chestJson, "price");
						chest.maxMultiplier = getInt(chestJson, "maxMultiplier");
						// timeLeft and availableDiamonds use getLong, while every other number in
						// this parser uses getInt.
						chest.timeLeft = getLong(chestJson, "timeLeft");
						return chest;
					}
				});
		entity.availableDiamonds = getLong(jsonObject, "availableDiamonds");
		return entity;
	}
}
