/*
 * Builds a two-tab alliance wars screen, with the wars list first and war income second. Each page
 * gets a text tab, and the screen shows the wars title without a title bar.
 */
package org.pelrirel.android.v6.mvc.view.alliance.wars;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class WarsTabFragment extends BaseTabFragment {

	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> pages = new ArrayList<>();
		pages.add(new AllianceWarsView());
		pages.add(new WarIncomeView());
		return new TabAdapter(pages) {
			@Override
			public final View createTabView(
					PageView<? extends Serializable, ? extends Controller> tab) {
				// A page of any other type gets a tab with an empty title.
				String title = "";
				if (tab instanceof AllianceWarsView) {
					title = getStringSafely(R.string.wars_alliances_wars);
				} else if (tab instanceof WarIncomeView) {
					title = getStringSafely(R.string.wars_war_income);
				}
				return WarsTabFragment.this.createTextTab(title);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.wars);
	}

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
