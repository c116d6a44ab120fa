/*
 * Tab host for the tech tree. doTutorialReward creates an economic and a military tree fragment,
 * in that order, and a TabAdapter that labels each tab from a string resource chosen by the page's
 * class. The host title comes from the tech_tree string.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class TechTreeTabsFragment extends BaseTabFragment {

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
	}

	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> pages = new ArrayList<>(2);
		pages.add(new TechTreeEconomicFragment());
		pages.add(new TechTreeMilitaryFragment());
		return new TabAdapter(pages) {

			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
				// Starts empty rather than null, so a page of an unrecognised class gets a blank
				// tab label.
				String title = "";
				boolean isEconomic = (page instanceof TechTreeEconomicFragment);
				
				if (isEconomic) {
					title = getString(R.string.tech_tree_economic);
				} else if (page instanceof TechTreeMilitaryFragment) {
					title = getString(R.string.tech_tree_military);
				}
				return createTextTab(title);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getString(R.string.tech_tree);
	}
}
