/*
 * Holds whether the mode can be activated, its diamond cost and the diamonds available.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class VacantionModEntity extends BaseEntity {

	private static final long serialVersionUID = 1266908127914733540L;
	public boolean canActivate;
	public int diamondsCost;
	public int availableDiamonds;
}
