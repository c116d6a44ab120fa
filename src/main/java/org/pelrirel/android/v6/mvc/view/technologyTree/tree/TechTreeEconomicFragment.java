/*
 * Adds nothing to TechTreeBaseFragment; its class alone selects the economic tab title.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

public class TechTreeEconomicFragment extends TechTreeBaseFragment {
}
