/*
 * Holds a rights flag and four int diamond counts for the alliance diamond treasury actions tab.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiamondTreasuryActionsTabEntity extends BaseEntity {

	public boolean hasRights;
	public int allianceDiamonds;
	public int diamondsQuota;
	public int diamondsLeftToDraw;
	public int availableDiamonds;
}
