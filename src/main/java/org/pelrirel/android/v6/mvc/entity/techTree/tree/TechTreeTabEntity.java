/*
 * Holds the available tab numbers as a boxed Integer array returned by reference. Both the array
 * and its elements may be null.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TechTreeTabEntity extends BaseEntity implements TechTreeTabModel {
    public Integer[] availableTabs;

    @Override
    public final Integer[] getAvailableTabs() {
        return availableTabs;

    }
}
