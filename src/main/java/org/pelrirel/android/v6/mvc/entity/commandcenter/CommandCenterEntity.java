/*
 * Holds command-center state as public fields with no behaviour of its own: movement, campaign,
 * fortress, gold, resource-camp and palace flags, a position, a needed-stone amount with its
 * availability flag, a holding type and rights.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CommandCenterEntity extends BaseEntity {

	private static final long serialVersionUID = 1964618591150552565L;
	public boolean canMoveArmy;
	public boolean isCampaignAvailable;
	public boolean isFortressBroken;
	public boolean hasGold;
	public boolean hasResourceCamps;
	public int position;
	public boolean hasBarbarianSearch;
	/**
	 * Nothing here ties this flag to neededStone, so whoever fills the entity has to set both.
	 */
	public boolean isNeededStoneAvailable;
	public int neededStone;
	public boolean isArmyRetreatOn;
	public boolean hasPalace;
	public boolean hasRights;
	public int holdingType;
	public boolean moveAndRepair;
}
