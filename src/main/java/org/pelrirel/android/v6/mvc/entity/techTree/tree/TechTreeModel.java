/*
 * Serializable contract that exposes the whole tech tree as one item array.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import java.io.Serializable;

public interface TechTreeModel extends Serializable {
    TechTreeItemModel[] getItems();
}
