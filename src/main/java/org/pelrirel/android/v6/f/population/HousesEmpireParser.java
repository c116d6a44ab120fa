/*
 * Turns the empire housing JSON into a HousesEmpireEntity whose holdings list is built by getArray
 * with an anonymous element parser. Each holdings entry becomes one HoldingsItem carrying id,
 * type, number, population, limit and a reachingLimitAfter string. Nothing else is read from the
 * top-level object.
 */
package org.pelrirel.android.v6.f.population;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;

public final class HousesEmpireParser extends EntityParser
{
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext erer)
	{
		HousesEmpireEntity entity = new HousesEmpireEntity();
		entity.holdings = getArray(jsonObject, "holdings",
				new JsonHelper.ElementParser<HousesEmpireEntity.HoldingsItem>()
				{
					@Override
					public final HousesEmpireEntity.HoldingsItem parseElement(JsonElement jsonElement)
					{
						// Each entry must be a JSON object; getAsJsonObject throws
						// IllegalStateException otherwise.
						JsonObject holdingsItemJson = jsonElement.getAsJsonObject();
						HousesEmpireEntity.HoldingsItem holdingsItem = new HousesEmpireEntity.HoldingsItem();
						holdingsItem.id = getInt(holdingsItemJson, "id");
						holdingsItem.type = getInt(holdingsItemJson, "type");
						holdingsItem.number = getInt(holdingsItemJson, "number");
						holdingsItem.population = getInt(holdingsItemJson,
								"population");
						// limit and reachingLimitAfter use the same key names as the totals
						// HousesCurrentParser reads from its top-level object, but here they are
						// read from one holding's entry.
						holdingsItem.limit = getInt(holdingsItemJson, "limit");
						holdingsItem.reachingLimitAfter = getString(
								holdingsItemJson, "reachingLimitAfter");
						return holdingsItem;
					}
				});
		return entity;
	}
}
