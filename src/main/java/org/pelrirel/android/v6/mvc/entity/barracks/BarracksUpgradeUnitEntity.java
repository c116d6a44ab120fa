/*
 * Data holder for upgrading one unit. It reuses BarracksUpgradeEntity's resource and unit classes
 * and adds the barracks type and the training limits for that unit.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksUpgradeUnitEntity extends BaseEntity {
	private static final long serialVersionUID = 1128262550161062149L;
	public BarracksUpgradeEntity.AvailableResources availableResources;
	public BarracksUpgradeEntity.GroupsItem.UnitsItem upgrade;
	public int barracksType;
	public int maxUnits;
	public int unitsPerTraining;
}
