/*
 * Describes one shop offer: an offer id, name and description, a type, an image, quantity fields,
 * a marketable flag, a diamond cost and an array of price tiers.
 */
package org.pelrirel.android.v6.mvc.entity.shop;

import java.io.Serializable;

public class ShopItem implements Serializable {

	private static final long serialVersionUID = 8252149967154288286L;
	public int offerId;
	public PriceItem[] priceList;
	public String name;
	public String description;
	public int type;
	public String image;
	public int itemQuantity;
	public String quantityVisual;
	public int itemCount;
	public boolean isMarketable;
	public int diamondsCost;

	/**
	 * Each tier stores a multiplier, a price, a discount and a discountPrice as separate ints.
	 * discountPrice is stored as given, not computed here from price and discount.
	 */
	public static class PriceItem implements Serializable {
		private static final long serialVersionUID = 1039237441844041714L;
		public int multiplier;
		public int price;
		public int discount;
		public int discountPrice;
	}
}
