/*
 * Builds the acts-of-ruling pager with three AbstractActOfRulingTabView pages for tab indexes 1, 2
 * and 3, in that order, and labels each tab from its index.
 */
package org.pelrirel.android.v6.mvc.view.actsofruling;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class ActsOfRulingPagerView extends BaseTabFragment {

	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> views = new ArrayList<>(3);
		AbstractActOfRulingTabView individualView = new AbstractActOfRulingTabView();
		individualView.tabIndex = 1;
		views.add(individualView);
		AbstractActOfRulingTabView allianceView = new AbstractActOfRulingTabView();
		allianceView.tabIndex = 2;
		views.add(allianceView);
		AbstractActOfRulingTabView premiumView = new AbstractActOfRulingTabView();
		premiumView.tabIndex = 3;
		views.add(premiumView);

		return new TabAdapter(views) {

			@Override
			public final View createTabView(
					PageView<? extends Serializable, ? extends Controller> page) {
				int tabName;
				String tabText;
				// Pages of any other type get a null label, and an index outside 2 and 3 falls
				// back to the individual label.
				if (page instanceof AbstractActOfRulingTabView) {
					int tabIndex = ((AbstractActOfRulingTabView) page).tabIndex;
					switch (tabIndex) {
					case 2:
						tabName = R.string.acts_of_ruling_alliance;
						break;
					case 3:
						tabName = R.string.acts_of_ruling_premium;
						break;
					case 1:
					default:
						tabName = R.string.acts_of_ruling_individual;
						break;
					}
					tabText = getStringSafely(tabName);
				} else {
					tabText = null;
				}
				return createTextTab(tabText);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.acts_of_ruling_title);
	}

	/**
	 * This screen is shown without a title bar.
	 */
	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
