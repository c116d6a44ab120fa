/*
 * Data holder for recruiting one unit. It reuses BarracksRecruitEntity's nested unit and resource
 * classes and adds per-unit training limits and flags for siege workshop and tutorial.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksRecruitUnitEntity extends BaseEntity{
    public int additionalHappynessPenalty;
    public BarracksRecruitEntity.GroupsItem.UnitsItem unit;
    public BarracksRecruitEntity.AvailableResources availableResources;
    public int availableUnits;
    public boolean isSiegeWorkshop;
    public int unitsPerTraining;
    public int barracksType;
    public int availableTrainings;
    public boolean isInTutorial;
}
