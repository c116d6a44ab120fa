/*
 * Shared contract implemented by both the recruit and the upgrade entities, so one code path can
 * read unit groups, their training limits, and wood and iron totals.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

public interface BarracksRecruitUpgradeEntity extends Serializable {
	BarracksRecruitUpgradeUnitGroup[] getUnitGroups();

	BarracksRecruitUpgradeAvailableResources getAvailableResources();

	public interface BarracksRecruitUpgradeAvailableResources extends
			Serializable {
		long getWood();

		long getIron();
	}

	public interface BarracksRecruitUpgradeUnitGroup extends Serializable {
		int getMaxTrainings();

		int getAvailableTrainings();

		int getUnitsPerTraining();

		int getMaxUnits();

		int getAvailableUnits();
		BarracksRecruitUpgradeUnitGroupItem[] getUnits();

		/**
		 * Declares no methods. Both shown UnitsItem classes also implement BarracksUnitInfo to
		 * expose their details.
		 */
		public interface BarracksRecruitUpgradeUnitGroupItem extends
				Serializable {
		}
	}
}
