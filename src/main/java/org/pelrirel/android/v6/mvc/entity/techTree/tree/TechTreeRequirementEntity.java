/*
 * A single requirement entry with an id, name and level, returned unchanged by final getters.
 * TechTreeItemEntity and TechTreeRequirementsEntity hold these through the
 * TechTreeRequirementModel type.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TechTreeRequirementEntity extends BaseEntity implements
        TechTreeRequirementModel {
    public int id;
    public String name;
    public int level;

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getLevel() {
        return level;
    }
}
