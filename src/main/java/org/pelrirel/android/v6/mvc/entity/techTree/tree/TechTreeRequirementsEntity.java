/*
 * Pairs an array of available levels with a list of requirements. The model interface exposes only
 * the requirements, so availableLevels can be read only through its public field.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TechTreeRequirementsEntity extends BaseEntity implements
        TechTreeRequirementsModel {
    public Integer[] availableLevels;
    public TechTreeRequirementModel[] requirements;

    @Override
    public final TechTreeRequirementModel[] getRequirements() {
        return requirements;
    }
}
