/*
 * Extends LastPurchaseEntity with available diamonds, one UnitPack array per unit class, and daily
 * purchase limit data: the limit, today's count and an info text.
 */
package org.pelrirel.android.v6.mvcfork.entity.shop;

public class BMUnitsEntity extends LastPurchaseEntity {

	private static final long serialVersionUID = 7089420896227201089L;

	public int availableDiamonds;
	public UnitPack[] infantry;
	public UnitPack[] cavalry;
	public UnitPack[] archers;
	public UnitPack[] siege;
	public UnitPack[] spy;
	public int dailyLimitPurchasesCount;
	public String limitInfo;
	public int todayPurchasesCount;

}
