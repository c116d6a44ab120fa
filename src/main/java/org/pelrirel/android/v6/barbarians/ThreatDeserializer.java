/*
 * Builds a BarbarianThreatEntity from a threat JSON object: an attack percentage plus the
 * "holdings" array. getArray maps that array to HoldingThreatData items through an anonymous
 * element parser that copies four keys per element.
 */
package org.pelrirel.android.v6.barbarians;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;

public final class ThreatDeserializer extends EntityParser
{
	@Override
	public BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context)
	{
		BarbarianThreatEntity entity = new BarbarianThreatEntity();
		entity.attackPercent = getInt(json, "attackPercent");
		entity.holdings = getArray(json, "holdings", new JsonHelper.ElementParser<BarbarianThreatEntity.HoldingThreatData>()
		{
			@Override
			public BarbarianThreatEntity.HoldingThreatData parseElement(JsonElement element)
			{
				// Each holding must be a JSON object; any other element kind makes getAsJsonObject
				// throw and ends the parse.
				JsonObject asJsonObject = element.getAsJsonObject();
				BarbarianThreatEntity.HoldingThreatData threatData = new BarbarianThreatEntity.HoldingThreatData();;
				// id and threatLevel are kept as strings, while type and number are read as ints.
				threatData.id = getString(asJsonObject, "id");
				threatData.type = getInt(asJsonObject, "type");
				threatData.number = getInt(asJsonObject, "number");
				threatData.threatLevel = getString(asJsonObject, "threatLevel");
				return threatData;
			}
		});
		return entity;
	}
}
