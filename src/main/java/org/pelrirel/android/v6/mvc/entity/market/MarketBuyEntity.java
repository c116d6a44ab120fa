/*
 * Holds what a market buy screen shows as public fields: spendable gold, the resource's average
 * price, lowest price and total amount, the open offers, a trade-ban flag and the most that may be
 * bought.
 */
package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarketBuyEntity extends BaseEntity {

	private static final long serialVersionUID = -3584812144048247686L;
	public long availableGold;
	public Resource resource;
	public boolean hasTradeBan;
	/**
	 * Each offer pairs one amount with one unit price.
	 */
	public OffersItem[] offers;
	public long maxToBuy;
	
	public static class Resource implements Serializable {
		private static final long serialVersionUID = 3930037649061154741L;
		public double averagePrice;
		public long totalAmount;
		public double lowestPrice;
	}
	
	public static class OffersItem implements Serializable {
		private static final long serialVersionUID = 2603755334153715135L;
		public int amount;
		public double price;
	}
}
