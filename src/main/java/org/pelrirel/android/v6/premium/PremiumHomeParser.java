/*
 * Fills a PremiumHomeEntity with the diamond balance and a set of boolean flags describing the
 * account's premium state and active modes. Each value is read from a top-level key, and nothing
 * is nested.
 */
package org.pelrirel.android.v6.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;

public final class PremiumHomeParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		PremiumHomeEntity entity = new PremiumHomeEntity();
		entity.isInVacationMode = getBoolean(jsonObject, "isInVacationMode");
		entity.hasPremium = getBoolean(jsonObject, "hasPremium");
		entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		entity.inTutorialMode = getBoolean(jsonObject, "inTutorialMode");
		entity.hasReturningEmperor = getBoolean(jsonObject, "hasReturningEmperor");
		entity.inHolidayMode = getBoolean(jsonObject, "inHolidayMode");
		entity.inManyRealms = getBoolean(jsonObject, "inManyRealms");
		entity.inWorldCupMode = getBoolean(jsonObject, "inWorldCupMode");
		// The field is canBuyForFriend but the key read is "canBuyToFriend"; a rename on either
		// side must keep this pairing.
		entity.canBuyForFriend = getBoolean(jsonObject, "canBuyToFriend");
		entity.canRedeemCode = getBoolean(jsonObject, "canRedeemCode");
		return entity;
	}
}
