/*
 * Converts an empire-wide farms JSON object into a FarmsEmpireEntity that holds only a "holdings"
 * list. createEntity hands that array to getArray with an anonymous ElementParser that builds one
 * HoldingsItem per element.
 */
package org.pelrirel.android.v6.f.population2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;

public final class FarmsEmpireDeserializer extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
		final FarmsEmpireEntity entity = new FarmsEmpireEntity();
		entity.holdings = getArray(jsonObject, "holdings", new ElementParser<FarmsEmpireEntity.HoldingsItem>() {

			@Override
			public FarmsEmpireEntity.HoldingsItem parseElement(JsonElement json) {
				// getAsJsonObject throws IllegalStateException on any element that is not a JSON
				// object. All seven holding fields are ints read by key with getInt, mapped
				// one-to-one with no derived values.
				JsonObject jsonObject = json.getAsJsonObject();
				FarmsEmpireEntity.HoldingsItem element = new FarmsEmpireEntity.HoldingsItem();
				element.id = getInt(jsonObject, "id");
				element.type = getInt(jsonObject, "type");
				element.number = getInt(jsonObject, "number");
				element.population = getInt(jsonObject, "population");
				element.level = getInt(jsonObject, "level");
				element.growth = getInt(jsonObject, "growth");
				element.losses = getInt(jsonObject, "losses");
				return element;
			}
		});
		return entity;
	}
}
