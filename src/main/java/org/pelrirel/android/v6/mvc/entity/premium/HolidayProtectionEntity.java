/*
 * Holds holiday protection state: whether it can be activated, until when it is active, its
 * diamond cost and the diamonds available.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class HolidayProtectionEntity extends BaseEntity {

	private static final long serialVersionUID = 1149221677590249682L;
	public boolean canActivate;
	public String activeUntil;
	public int diamondsCost;
	public int availableDiamonds;
}
