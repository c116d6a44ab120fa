/*
 * Read-only unit statistics shared by the recruit and upgrade unit classes, so code can read stats
 * from any of them through one type.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

public interface BarracksUnitInfo {
	double getUpkeep();

	String getName();

	String getDescription();

	int getAttack();

	int getHitPoints();

	double getSpeed();

	int getCarryingCapacity();

	double getPillageStrength();

	Serializable[] getRequirements();
}
