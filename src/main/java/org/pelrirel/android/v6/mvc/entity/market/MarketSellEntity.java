/*
 * Holds the data for selling a resource: available diamonds, fee and commission, the merchant's
 * diamond price, imperial items, whether an offer may be posted, a trade-ban flag, and the
 * resource's lowest price, merchant price and maximum amount.
 */
package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class MarketSellEntity extends BaseEntity {

	private static final long serialVersionUID = 9085408234631942424L;
	public int availableDiamonds;
	/**
	 * Starts at 2, so an entity whose sellType is never assigned reports 2 rather than Java's
	 * default 0.
	 */
	public int sellType = 2;
	public Resource resource;
	public double fee;
	public int tradeCommission;
	public int merchantDiamondsPrice;
	public ImperialItem[] imperialItems;
	public boolean canPostOffer;
	public boolean hasTradeBan;

	public static class Resource implements Serializable {
		private static final long serialVersionUID = -6915344908376747672L;
		public double lowestPrice;
		public double imperialMerchantPrice;
		public int maxAmount;
	}
}
