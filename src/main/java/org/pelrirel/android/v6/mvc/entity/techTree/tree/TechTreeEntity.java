/*
 * Wraps the tech tree as one item array. getItems returns that same array reference, or null if it
 * was never set.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TechTreeEntity extends BaseEntity implements TechTreeModel {
    public TechTreeItemModel[] items;

    @Override
    public final TechTreeItemModel[] getItems() {
        return items;
    }

}
