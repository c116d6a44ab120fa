/*
 * Extends LastPurchaseEntity with available diamonds, attack and defence UnitPack arrays, their
 * info texts and an empty-army message.
 */
package org.pelrirel.android.v6.mvcfork.entity.shop;

public class BMHealerEntity extends LastPurchaseEntity {

	private static final long serialVersionUID = -8262881940962639214L;

	public int availableDiamonds;
	public String noArmyToHealMessage;
	public UnitPack[] attackUnits;
	public String healInfoAttack;
	public UnitPack[] defenceUnits;
	public String healInfoDefence;

}
