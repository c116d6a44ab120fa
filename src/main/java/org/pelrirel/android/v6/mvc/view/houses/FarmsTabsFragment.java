/*
 * Builds the tabs of the farms screen: always a current-village tab and, when PelriRelV6App
 * reports multiple personal holdings, an empire tab. doTutorialReward returns the adapter that
 * creates a text tab for each page. onResult reloads the selected tab through the controller after
 * the base class handles the result.
 */
package org.pelrirel.android.v6.mvc.view.houses;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class FarmsTabsFragment extends BaseTabFragment {

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
	}

	@Override
	public final BaseTabFragment.TabAdapter doTutorialReward() {
		// The raw list is sized for the at most two pages added below.
		List list = new ArrayList(2);
		list.add(new FarmsCurrentView());
		// the empire tab is offered only when the app allows it
		if (PelriRelV6App.hasMultiplePersonalHoldings()) {
			list.add(new FarmsEmpireView());
		}
		return new BaseTabFragment.TabAdapter(list) {
			@Override
			public final View createTabView(
					PageView<? extends Serializable, ? extends Controller> tab) {
				String title;
				// Any page that is not a FarmsCurrentView gets the empire title. The only other
				// page added is FarmsEmpireView.
				if (tab instanceof FarmsCurrentView) {
					title = getString(R.string.farms_tab_current);
				} else {
					title = getString(R.string.empire);
				}
				return FarmsTabsFragment.this.createTextTab(title);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getString(R.string.farms_farms);
	}

	@Override
	public final void onResult(Bundle resultData) {
		// The base handling runs first, and then the controller is cast and asked to load the tab
		// at selectedTab.
		super.onResult(resultData);
		((ViewControllerBase) controller).loadTab(selectedTab);
	}

	@Override
	public final boolean hasTitleBar() {
		return true;
	}
}
