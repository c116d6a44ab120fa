/*
 * Builds a PremiumActivateExtendEntity from a premium status response. Scalar fields are read
 * first, then the "premium" array of purchasable options and the "bonus" array of descriptions.
 * Each array goes through getArray, whose anonymous ElementParser casts every element to a JSON
 * object and passes it to a small per-item builder.
 */
package org.pelrirel.android.v6.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;

public final class PremiumActivateExtendParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		PremiumActivateExtendEntity e = new PremiumActivateExtendEntity();
		e.hasPremium = getBoolean(jsonObject, "hasPremium");
		e.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		// timeLeft is read as an int and expireDate as a string; both are stored without
		// conversion between them.
		e.timeLeft = getInt(jsonObject, "timeLeft");
		e.expireDate = getString(jsonObject, "expireDate");
		e.premium = getPremium(jsonObject);
		e.bonus = getBonus(jsonObject);
		return e;
	}

	private PremiumActivateExtendEntity.BonusItem[] getBonus(JsonObject jsonObject) {
		return getArray(jsonObject, "bonus", new JsonHelper.ElementParser<PremiumActivateExtendEntity.BonusItem>() {
			public PremiumActivateExtendEntity.BonusItem parseElement(JsonElement element) {
				// Gson's getAsJsonObject throws for a non-object element, which aborts parsing of
				// the whole response.
				JsonObject object = element.getAsJsonObject();
				return getBonusItem(object);
			}
		});
	}

	private PremiumActivateExtendEntity.BonusItem getBonusItem(JsonObject jsonObject) {
		PremiumActivateExtendEntity.BonusItem b = new PremiumActivateExtendEntity.BonusItem();
		b.description = getString(jsonObject, "description");
		return b;
	}

	/**
	 * The JSON key "premium" holds the list of options that getPremiumItem turns into PremiumItem
	 * entries.
	 */
	private PremiumActivateExtendEntity.PremiumItem[] getPremium(JsonObject jsonObject) {
		return getArray(jsonObject, "premium", new JsonHelper.ElementParser<PremiumActivateExtendEntity.PremiumItem>() {
			public PremiumActivateExtendEntity.PremiumItem parseElement(JsonElement element) {
				JsonObject object = element.getAsJsonObject();
				return getPremiumItem(object);
			}
		});
	}

	/**
	 * period and type stay strings and price an int, exactly as they appear in the element.
	 */
	private PremiumActivateExtendEntity.PremiumItem getPremiumItem(JsonObject jsonObject) {
		PremiumActivateExtendEntity.PremiumItem p = new PremiumActivateExtendEntity.PremiumItem();
		p.period = getString(jsonObject, "period");
		p.price = getInt(jsonObject, "price");
		p.type = getString(jsonObject, "type");
		return p;
	}
}
