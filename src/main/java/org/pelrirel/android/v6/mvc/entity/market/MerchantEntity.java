/*
 * Holds the data for dealing with the merchant: one resource with its maximum amount and price, an
 * array of imperial items, available diamonds, the merchant's diamond price and an under-attack
 * flag.
 */
package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class MerchantEntity extends BaseEntity {

	private static final long serialVersionUID = 1277128752519768592L;
	public Resource resource;
	public ImperialItem[] imperialItem;
	public int availableDiamonds;
	public int merchantDiamondsPrice;
	public boolean isUnderAttack;

	public static class Resource implements Serializable {
		private static final long serialVersionUID = 5516547454888415913L;
		public int maxAmount;
		public double price;
	}

}
