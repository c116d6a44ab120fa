/*
 * Describes one tech tree node through final getters that return fields as stored: its id, type
 * and name, its current and requirements levels, its available levels and a list of requirements.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TechTreeItemEntity extends BaseEntity implements TechTreeItemModel {
    public int id;
    public String type;
    public String name;
    public int currentLevel;
    public int requirementsLevel;
    /**
     * This is a boxed Integer array, so its elements may be null. The getter returns this array
     * itself, so a caller's edits change the entity.
     */
    public Integer[] requireAvailableLevels;
    /**
     * Each element carries its own id, name and level, as defined by TechTreeRequirementModel.
     */
    public TechTreeRequirementModel[] requirements;

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final String getType() {
        return type;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getCurrentLevel() {
        return currentLevel;
    }

    @Override
    public final int getRequirementsLevel() {
        return requirementsLevel;
    }

    @Override
    public final Integer[] getRequireAvailableLevels() {
        return requireAvailableLevels;
    }

    @Override
    public final TechTreeRequirementModel[] getRequirements() {
        return requirements;
    }
}
