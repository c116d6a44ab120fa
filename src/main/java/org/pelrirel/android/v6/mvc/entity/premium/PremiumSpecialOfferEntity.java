/*
 * Describes one special offer: price text, diamond counts, bundled resources, time left, payment
 * provider, ids and an action URL. It also holds a RealPrice that can be attached through
 * IRealPriceProvider after the entity has been built.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PremiumSpecialOfferEntity extends BaseEntity implements IRealPriceProvider {

	public static class Resources implements Serializable {
		private static final long serialVersionUID = 4147086475370923615L;
		public int gold;
		public int wood;
		public int stone;
		public int iron;
		public int carts;
		public int spies;
		public int archers;
		public int premiumDays;
	}

	private static final long serialVersionUID = -7173855880831455760L;
	public String actionUrl;
	public int timeLeft;
	public String price;
	public Resources resources;
	public int paymentProvider;
	public int diamonds;
	public int diamondsRegular;
	public String id;
	public String intention;
	public String intentionId;
	public String infoPrefix;
	public String infoSuffix;
	public PremiumMainAsyncService.RealPrice realPrice;

	@Override
	public final void setRealPrice(PremiumMainAsyncService.RealPrice realPrice) {
		this.realPrice = realPrice;
	}
}
