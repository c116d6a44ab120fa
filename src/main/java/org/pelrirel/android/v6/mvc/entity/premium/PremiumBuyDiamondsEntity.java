/*
 * Describes a diamond shop page: a list of packages, promotion data typed from PremiumHomeEntity,
 * a colony bonus text, a payment provider code and a list of operators. Each package carries ids,
 * diamond counts, price strings, offer flags, bonus figures and a bundled resource set, and may
 * hold a RealPrice.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PremiumBuyDiamondsEntity extends BaseEntity {

	public static class PackagesItem implements Serializable {

		/**
		 * Same fields as PremiumSpecialOfferEntity.Resources but a separate type, so values cannot
		 * be passed between the two without copying.
		 */
		public static class Resources implements Serializable {

			public int gold;
			public int wood;
			public int stone;
			public int iron;
			public int carts;
			public int spies;
			public int archers;
			public int premiumDays;
		}

		public String infoPrefix;
		public String infoSuffix;
		public String intention;
		public String intentionId;
		public String id;
		public int diamonds;
		public int diamondsRegular;
		public String price;
		public int categoryId;
		public String name;
		public boolean isLimitedOffer;
		public int timeLeft;
		public Resources resources;
		public int bonusPercent;
		public boolean isBestOffer;
		public boolean withBonusResources;
		public String displayPrice;
		public boolean isMostPopular;
		public int chestAmountMod;
		public String chestHourMod;
		/**
		 * An int here, while the enclosing entity keeps its colonyBonus as a String.
		 */
		public int colonyBonus;
		public int defaultBonusPercent;
		public String noBonusMessage;
		/**
		 * This class does not implement IRealPriceProvider, so the price is set through this
		 * public field directly.
		 */
		public PremiumMainAsyncService.RealPrice realPrice;
		public boolean isAdditionalPayment;
	}

	public static class ActelOperator implements Serializable {

		public int id;
		public String name;
	}

	public PackagesItem[] packages;
	public PremiumHomeEntity.PromotionBonusData promotionBonusData;
	public String colonyBonus;
	public int paymentProvider;
	public ActelOperator[] operatorsList;
	
}
