/*
 * Adds nothing to TechTreeBaseFragment; its class alone selects the military tab title.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

public class TechTreeMilitaryFragment extends TechTreeBaseFragment {
}
