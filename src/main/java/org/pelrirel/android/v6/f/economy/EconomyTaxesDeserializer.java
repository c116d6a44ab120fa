/*
 * Maps a tax-overview JSON object to an EconomyTaxesEntity whose only filled field is the
 * "holdings" list. createEntity passes that array to getArray with an anonymous ElementParser that
 * builds one HoldingsItem per element and copies its fields by key.
 */
package org.pelrirel.android.v6.f.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;

public final class EconomyTaxesDeserializer extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
		final EconomyTaxesEntity entity = new EconomyTaxesEntity();
		entity.holdings = getArray(jsonObject, "holdings", new ElementParser<EconomyTaxesEntity.HoldingsItem>() {

			@Override
			public EconomyTaxesEntity.HoldingsItem parseElement(JsonElement json) {
				// getAsJsonObject throws IllegalStateException if an array element is not a JSON
				// object.
				JsonObject jsonObject = json.getAsJsonObject();
				EconomyTaxesEntity.HoldingsItem element = new EconomyTaxesEntity.HoldingsItem();
				element.type = getInt(jsonObject, "type");
				element.id = getInt(jsonObject, "id");
				element.number = getInt(jsonObject, "number");
				element.provinceState = getInt(jsonObject, "provinceState");
				element.currentHappiness = getInt(jsonObject, "currentHappiness");
				element.maxHappiness = getInt(jsonObject, "maxHappiness");
				element.currentTaxValue = getInt(jsonObject, "currentTaxValue");
				// goldCoefficient is the one fractional value per holding and is read with
				// getDouble. Every other field, including both happiness figures and the tax
				// values, goes through getInt.
				element.goldCoefficient = getDouble(jsonObject,
						"goldCoefficient");
				element.happinessBalance = getInt(jsonObject,
						"happinessBalance");
				element.happyTax = getInt(jsonObject, "happyTax");
				return element;
			}
		});
		return entity;
	}
}
