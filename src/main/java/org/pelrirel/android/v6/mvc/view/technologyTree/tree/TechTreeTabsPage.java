/*
 * A concrete TechTreeTabsFragment with no additions, showing the economic and military tabs.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

public class TechTreeTabsPage extends TechTreeTabsFragment {
}
