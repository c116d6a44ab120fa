/*
 * Inherits TechTreeTabsFragment unchanged, so it shows the same two tabs.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

public class TechTreeSecondaryTabsFragment extends TechTreeTabsFragment {
}
