/*
 * Serializable contract for the list of available tab numbers.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.tree;

import java.io.Serializable;

public interface TechTreeTabModel extends Serializable {
    Integer[] getAvailableTabs();
}
