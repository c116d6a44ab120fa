/*
 * Serializable contract that exposes only the requirement list.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import java.io.Serializable;

public interface TechTreeRequirementsModel extends Serializable {
    TechTreeRequirementModel[] getRequirements();
}
