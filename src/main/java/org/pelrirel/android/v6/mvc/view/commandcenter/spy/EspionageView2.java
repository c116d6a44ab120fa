/*
 * Espionage screen holding up to three tabs: espionage, counter espionage and, outside a few view
 * modes, scouting. doTutorialReward builds the tab list and an adapter that titles each tab by its
 * page type. refreshContent switches the controller's log mode based on the screen parameters.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageTabController;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class EspionageView2 extends BaseTabFragment {

	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(
				2);

		EspionageTabView espionageTab = new EspionageTabView();
		// Gives the espionage tab a back-reference to this container fragment.
		espionageTab.tabFragment = this;
		tabs.add(espionageTab);
		tabs.add(new CounterEspionageView());

		// the scouting tab is hidden in these view modes
		int viewMode = PelriRelV6App.getViewMode();
		// The scouting tab is added last, so when present it is the third tab.
		if (viewMode != 4 && viewMode != 22 && viewMode != 21 && viewMode != 5 && viewMode != 3) {
			tabs.add(new EspionageScoutingView());
		}

		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> pageView) {
				String text = null;

				// These checks run in turn, and a page of none of these types passes a null text
				// to createTextTab.
				if (pageView instanceof EspionageTabView) {
					text = getString(R.string.command_center_espionage_tab_title);
				}

				if (pageView instanceof CounterEspionageView) {
					text = getString(R.string.command_center_counter_espionage_tab_title);
				}

				if (pageView instanceof EspionageScoutingView) {
					text = getString(R.string.command_center_scouting_tab_title);
				}

				return createTextTab(text);
			}
		};
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		// Log mode depends only on whether the key is present, not on its value. It resets to
		// false when the key is absent or params is null, and the controller must be an
		// EspionageTabController.
		if ((params != null) && params.containsKey("in_espionage_history_log")) {
			((EspionageTabController) controller).logMode = true;
		} else {
			((EspionageTabController) controller).logMode = false;
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.command_center_espionage_title);
	}
}
