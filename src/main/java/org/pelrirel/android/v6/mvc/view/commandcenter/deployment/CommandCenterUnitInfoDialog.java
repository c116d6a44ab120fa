package org.pelrirel.android.v6.mvc.view.commandcenter.deployment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;

/**
 * Reuses the barracks unit info dialog but reports 0 for every amount and requirement and null for
 * every label. This subclass therefore supplies no recruitment data.
 */
public class CommandCenterUnitInfoDialog extends UnitInfoDialog {
    @Override
    public final int getRequiredAmount(Serializable unit) {
        return 0;
    }

    @Override
    public final int getRequirementAmount(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirement) {
        return 0;
    }

    @Override
    public final int getAvailableAmount(Serializable unit) {
        return 0;
    }

    @Override
    public final int getAvailableRequirementAmount(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirement) {
        return 0;
    }

    @Override
    public final String getRequirementLabel(Serializable unit) {
        return null;
    }

    @Override
    public final String getRequirementLabelForItem(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirement) {
        return null;
    }
}
