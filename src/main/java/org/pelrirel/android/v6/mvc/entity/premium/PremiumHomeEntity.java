/*
 * Holds premium home state: several mode flags, premium and purchase options, available diamonds
 * and promotion bonus data.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PremiumHomeEntity extends BaseEntity {
	public boolean hasReturningEmperor;
	private PromotionBonusData promotionBonusData;
	public boolean inWorldCupMode;
	public boolean inTutorialMode;
	public boolean inHolidayMode;
	public boolean isInVacationMode;
	public boolean inManyRealms;
	public boolean hasPremium;
	public boolean canBuyForFriend;
	public boolean canRedeemCode;
	public int availableDiamonds;

	/**
	 * Keeps percents and amounts as strings, so no arithmetic is done on them here;
	 * PremiumBuyDiamondsEntity uses this same type for its promotion data.
	 */
	public static class PromotionBonusData implements Serializable {
		public String title;
		public String chestPercent;
		public String diamondsPercent;
		public String chestAmount;
		public String description;
		public String backgroundImageUrl;
		public String backgroundImageUrlTablet;
		public int timeLeft;
	}

}
