/*
 * Specializes the barracks unit info dialog for the command center. Every amount, icon id, count,
 * name and label query is answered with 0 or null, so none of those values come from this
 * subclass.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;

public class CommandCenterUnitInfoDialog extends UnitInfoDialog {
    public final int getRequiredAmount(Serializable unit) {
        return 0;
    }

    @Override
    public final int getIconId(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirement) {
        return 0;
    }

    public final int getAvailableAmount(Serializable unit) {
        return 0;
    }

    @Override
    public final int getCount(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirement) {
        return 0;
    }

    public final String getRequirementLabel(Serializable unit) {
        return null;
    }

    @Override
    public final String getName(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirement) {
        return null;
    }
}
