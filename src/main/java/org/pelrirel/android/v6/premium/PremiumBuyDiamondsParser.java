/*
 * Parses the diamond shop response into a PremiumBuyDiamondsEntity: payment provider, a "packages"
 * array, an optional "promotionBonusData" object, an "operatorList" array and a colony bonus
 * string. getPackagesItem flattens each package field by field and also reads the package's
 * optional nested "resources" object, where bonus troops are keyed by the Unit codes held in the
 * static fields. Nested objects follow one pattern: a getX method fetches the sub-object and
 * returns null when getObject gives null, otherwise a getXFromContent method fills a new instance.
 * Arrays go through getArray with one anonymous ElementParser per element type.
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
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.util.Unit;

public final class PremiumBuyDiamondsParser extends EntityParser {

	// unit codes are used as the keys of the bonus troops in "resources"
	static final String lightCartCode = Unit.LIGHT_CART.code;
	/**
	 * Taken from Unit when the class is initialised, so changing a unit's code changes the JSON
	 * key that getResourcesFromContent looks up.
	 */
	static final String lightSpyCode = Unit.LIGHT_SPY.code;
	static final String lightArcherCode = Unit.LIGHT_ARCHER.code;

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		PremiumBuyDiamondsEntity entity = new PremiumBuyDiamondsEntity();
		entity.paymentProvider = getInt(jsonObject, "paymentProvider");
		entity.packages = getPackages(jsonObject);
		entity.promotionBonusData = getPromotionBonusData(jsonObject);
		// The entity field is named operatorsList, but getOperatorsList reads the JSON key
		// "operatorList"; keep both names as they are when renaming.
		entity.operatorsList = getOperatorsList(jsonObject);
		// colonyBonus is a string at the top level but an int inside each package (see
		// getPackagesItem).
		entity.colonyBonus = getString(jsonObject, "colonyBonus");
		return entity;
	}

	private PremiumBuyDiamondsEntity.PackagesItem[] getPackages(JsonObject jsonObject) {
		return getArray(jsonObject, "packages", new JsonHelper.ElementParser<PremiumBuyDiamondsEntity.PackagesItem>() {
			@Override
			public PremiumBuyDiamondsEntity.PackagesItem parseElement(JsonElement element) {
				JsonObject object = element.getAsJsonObject();
				return getPackagesItem(object);
			}
		});
	}

	private PremiumBuyDiamondsEntity.PackagesItem getPackagesItem(JsonObject jsonObject) {
		PremiumBuyDiamondsEntity.PackagesItem p = new PremiumBuyDiamondsEntity.PackagesItem();
		p.bonusPercent = getInt(jsonObject, "bonusPercent");
		p.colonyBonus = getInt(jsonObject, "colonyBonus");
		// id and price are read as strings while diamonds and the bonus figures are ints, so price
		// is passed on exactly as given.
		p.id = getString(jsonObject, "id");
		p.diamonds = getInt(jsonObject, "diamonds");
		p.noBonusMessage = getString(jsonObject, "noBonusMessage");
		p.diamondsRegular = getInt(jsonObject, "diamondsRegular");
		p.price = getString(jsonObject, "price");
		p.categoryId = getInt(jsonObject, "categoryId");
		p.isBestOffer = getBoolean(jsonObject, "isBestOffer");
		p.isMostPopular = getBoolean(jsonObject, "isMostPopular");
		p.isLimitedOffer = getBoolean(jsonObject, "isLimitedOffer");
		p.withBonusResources = getBoolean(jsonObject, "withBonusResources");
		p.name = getString(jsonObject, "name");
		p.infoPrefix = getString(jsonObject, "infoPrefix");
		// Reads this package's own nested "resources" object; the result is null when the package
		// has none.
		p.resources = getResources(jsonObject);
		p.infoSuffix = getString(jsonObject, "infoSuffix");
		p.timeLeft = getInt(jsonObject, "timeLeft");
		p.intention = getString(jsonObject, "intention");
		p.intentionId = getString(jsonObject, "intentionId");
		p.defaultBonusPercent = getInt(jsonObject, "defaultBonusPercent");
		p.chestAmountMod = getInt(jsonObject, "chestAmountMod");
		// chestHourMod is read as a string, whereas chestAmountMod is an int.
		p.chestHourMod = getString(jsonObject, "chestHourMod");
		p.isAdditionalPayment = getBoolean(jsonObject, "isAdditionalPayment");
		return p;
	}

	private PremiumBuyDiamondsEntity.PackagesItem.Resources getResources(JsonObject jsonObject) {
		JsonObject object = getObject(jsonObject, "resources");
		return object == null ? null : getResourcesFromContent(object);
	}

	private PremiumBuyDiamondsEntity.PackagesItem.Resources getResourcesFromContent(
			JsonObject jsonObject) {
		PremiumBuyDiamondsEntity.PackagesItem.Resources r
				= new PremiumBuyDiamondsEntity.PackagesItem.Resources();
		r.wood = getInt(jsonObject, "wood");
		r.iron = getInt(jsonObject, "iron");
		r.stone = getInt(jsonObject, "stone");
		r.gold = getInt(jsonObject, "gold");
		// Troop counts use Unit codes as keys, while the plain key "premium" holds a number of
		// premium days.
		r.archers = getInt(jsonObject, lightArcherCode);
		r.spies = getInt(jsonObject, lightSpyCode);
		r.carts = getInt(jsonObject, lightCartCode);
		r.premiumDays = getInt(jsonObject, "premium");
		return r;
	}

	/**
	 * The promotion block reuses the class nested in PremiumHomeEntity rather than a type of its
	 * own.
	 */
	private PremiumHomeEntity.PromotionBonusData getPromotionBonusData(
			JsonObject jsonObject) {
		JsonObject object = getObject(jsonObject, "promotionBonusData");
		return object == null ? null : getPromotionBonusDataFromContent(object);
	}

	private PremiumHomeEntity.PromotionBonusData getPromotionBonusDataFromContent(
			JsonObject jsonObject) {
		PremiumHomeEntity.PromotionBonusData p = new PremiumHomeEntity.PromotionBonusData();
		p.title = getString(jsonObject, "title");
		p.description = getString(jsonObject, "description");
		// The keys "backgroundImage" and "backgroundImageTablet" fill fields whose names end in
		// Url; the values are stored as plain strings.
		p.backgroundImageUrl = getString(jsonObject, "backgroundImage");
		p.backgroundImageUrlTablet = getString(jsonObject, "backgroundImageTablet");
		p.timeLeft = getInt(jsonObject, "timeLeft");
		// The percentages and chest amount are stored as strings, while timeLeft is an int.
		p.diamondsPercent = getString(jsonObject, "diamondsPercent");
		p.chestPercent = getString(jsonObject, "chestPercent");
		p.chestAmount = getString(jsonObject, "chestAmount");
		return p;
	}

	private PremiumBuyDiamondsEntity.ActelOperator[] getOperatorsList(JsonObject jsonObject) {
		return getArray(jsonObject, "operatorList", new JsonHelper.ElementParser<PremiumBuyDiamondsEntity.ActelOperator>() {
			@Override
			public PremiumBuyDiamondsEntity.ActelOperator parseElement(JsonElement element) {
				JsonObject object = element.getAsJsonObject();
				return getOperator(object);
			}
		});
	}

	private PremiumBuyDiamondsEntity.ActelOperator getOperator(JsonObject jsonObject) {
		PremiumBuyDiamondsEntity.ActelOperator a = new PremiumBuyDiamondsEntity.ActelOperator();
		// The operator id comes from the key "operatorId", not "id".
		a.id = getInt(jsonObject, "operatorId");
		a.name = getString(jsonObject, "name");
		return a;
	}
}
