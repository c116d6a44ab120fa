/*
 * Extends Serializable, so every implementation, including TechTreeItemEntity, can be written by
 * Java serialization.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import java.io.Serializable;

public interface TechTreeItemModel extends Serializable {
    int getId();

    String getType();

    String getName();

    int getCurrentLevel();

    int getRequirementsLevel();

    Integer[] getRequireAvailableLevels();

    TechTreeRequirementModel[] getRequirements();
}
