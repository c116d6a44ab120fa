/*
 * Lists the player's own market offers with a trade-ban flag; each offer carries a string id, the
 * resource's type, amount and price, the holding it came from, whether it can be cancelled, the
 * time left and the profit.
 */
package org.pelrirel.android.v6.mvc.entity.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MyOffersEntity extends BaseEntity {
	private static final long serialVersionUID = 8439336872606802874L;
	public boolean hasTradeBan;
	public OffersItem[] offers;

	public static class OffersItem implements Serializable {
		private static final long serialVersionUID = 3825615591673056084L;
		public String id;
		public Resource resource;
		public String fromHolding;
		public boolean canCancel;
		public int timeLeft;
		public long profit;

		public static class Resource implements Serializable {
			private static final long serialVersionUID = -4942437624691842632L;
			public int type;
			public int amount;
			public double price;
		}
	}
}
