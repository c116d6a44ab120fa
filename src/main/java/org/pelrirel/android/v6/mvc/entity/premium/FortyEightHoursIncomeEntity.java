/*
 * Holds an income offer: one resource set reused from TenHoursIncomeEntity, an active-until text,
 * available diamonds, a taken flag and a price.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class FortyEightHoursIncomeEntity extends BaseEntity {
	public TenHoursIncomeEntity.Resources income;
	public String activeUntil;
	public int availableDiamonds;
	public boolean isTaken;
	public int price;
}
