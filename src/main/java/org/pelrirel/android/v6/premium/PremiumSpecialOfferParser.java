/*
 * Parses one special offer into a PremiumSpecialOfferEntity. Price, diamond amounts, info texts,
 * timer, ids and payment provider are read as flat fields. An optional "resources" object is
 * unpacked by getResources into resource, troop and premium-day counts. Unlike the other parsers,
 * it tests for "resources" with jsonObject.get directly instead of using a getObject helper.
 */
package org.pelrirel.android.v6.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.util.Unit;

public final class PremiumSpecialOfferParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
	                                     JsonDeserializationContext context) {
		PremiumSpecialOfferEntity entity = new PremiumSpecialOfferEntity();
		entity.diamonds = getInt(jsonObject, "diamonds");
		entity.diamondsRegular = getInt(jsonObject, "diamondsRegular");
		entity.price = getString(jsonObject, "price");
		entity.actionUrl = getString(jsonObject, "actionUrl");
		entity.infoPrefix = getString(jsonObject, "infoPrefix");
		entity.infoSuffix = getString(jsonObject, "infoSuffix");
		entity.timeLeft = getInt(jsonObject, "timeLeft");
		entity.id = getString(jsonObject, "id");
		entity.intention = getString(jsonObject, "intention");
		entity.intentionId = getString(jsonObject, "intentionId");
		entity.paymentProvider = getInt(jsonObject, "paymentProvider");
		// Gson's get returns null only when the key is absent. A JSON null value arrives as a
		// JsonNull element instead, and getAsJsonObject throws on it or on any other non-object.
		JsonElement element = jsonObject.get("resources");
		if (element != null) {
			JsonObject object = element.getAsJsonObject();
			entity.resources = getResources(object);
		}
		return entity;
	}

	// unit codes are used as the keys of the bonus troops in "resources"
	private static final String lightCartCode = Unit.LIGHT_CART.code;
	/**
	 * Unit codes double as the JSON keys for bonus troops and are fixed when the class is
	 * initialised.
	 */
	private static final String lightSpyCode = Unit.LIGHT_SPY.code;
	private static final String lightArcherCode = Unit.LIGHT_ARCHER.code;

	private PremiumSpecialOfferEntity.Resources getResources(JsonObject jsonObject) {
		PremiumSpecialOfferEntity.Resources r = new PremiumSpecialOfferEntity.Resources();
		r.gold = getInt(jsonObject, "gold");
		r.iron = getInt(jsonObject, "iron");
		r.wood = getInt(jsonObject, "wood");
		r.stone = getInt(jsonObject, "stone");
		// The keys map as in PremiumBuyDiamondsParser: unit codes for archers, spies and carts,
		// and "premium" for premium days.
		r.archers = getInt(jsonObject, lightArcherCode);
		r.spies = getInt(jsonObject, lightSpyCode);
		r.carts = getInt(jsonObject, lightCartCode);
		r.premiumDays = getInt(jsonObject, "premium");
		return r;
	}
}
