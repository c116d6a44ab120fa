/*
 * Builds a BarracksDisbandEntity from a disband screen JSON object. It reads the province
 * population, then maps each element of the "units" array to a UnitsItem through an anonymous
 * element parser passed to getArray. The parser reads a unit's type, name and count, and its wood,
 * iron and population figures.
 */
package org.pelrirel.android.v6.barracks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;

public final class DisbandDeserializer extends EntityParser
{
	@Override
	public BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context)
	{
		BarracksDisbandEntity barracksDisbandEntity = new BarracksDisbandEntity();
		barracksDisbandEntity.provincePopulation = getInt(json, "provincePopulation");
		barracksDisbandEntity.units = getArray(json, "units", new JsonHelper.ElementParser<BarracksDisbandEntity.UnitsItem>()
		{
			@Override
			public BarracksDisbandEntity.UnitsItem parseElement(JsonElement element)
			{
				// A units element that is not a JSON object makes Gson's getAsJsonObject throw,
				// which aborts the whole parse.
				JsonObject asJsonObject = element.getAsJsonObject();
				BarracksDisbandEntity.UnitsItem unitsItem = new BarracksDisbandEntity.UnitsItem();
				unitsItem.type = getString(asJsonObject, "type");
				unitsItem.name = getString(asJsonObject, "name");
				unitsItem.count = getInt(asJsonObject, "count");
				// wood and iron are read as double, while count and population are ints, so
				// fractional resource values survive here.
				unitsItem.wood = getDouble(asJsonObject, "wood");
				unitsItem.iron = getDouble(asJsonObject, "iron");
				unitsItem.population = getInt(asJsonObject, "population");
				return unitsItem;
			}
		});
		return barracksDisbandEntity;
	}
}
