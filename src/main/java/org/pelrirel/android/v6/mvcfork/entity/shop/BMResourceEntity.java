/*
 * Extends LastPurchaseEntity with available diamonds, four ResourcePack arrays for wood, stone,
 * iron and gold, and daily purchase limit data: the limit, today's count and an info text. Each
 * pack holds an item quantity, a display quantity, a diamond cost and a type code.
 */
package org.pelrirel.android.v6.mvcfork.entity.shop;

import java.io.Serializable;

public class BMResourceEntity extends LastPurchaseEntity {

	private static final long serialVersionUID = 5869390605383512530L;

	public int availableDiamonds;
	public ResourcePack[] woodPacks;
	public ResourcePack[] stonePacks;
	public ResourcePack[] ironPacks;
	public ResourcePack[] goldPacks;
	public int dailyLimitPurchasesCount;
	public String limitInfo;
	public int todayPurchasesCount;

	public static class ResourcePack implements Serializable {

		private static final long serialVersionUID = -7197698721988424395L;

		public int itemQuantity;
		public int quantityVisual;
		public int diamondsCost;
		public int type;

	}
}
