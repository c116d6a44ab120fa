/*
 * Hosts the move-army tabs: a current-units page always, plus holdings and armies pages when the
 * view mode is not 4. When the arguments flag the screen as opened from an alliance holding,
 * refreshContent hides the tab bar and its container. The armies page reports back through
 * onPageChanged, which hides the loading indicator.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.movearmy;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.ranking.PageListener;
import org.kingdomsonline.android.cafebazaar.R;

public class MoveArmyTabsView extends BaseTabFragment implements PageListener {

	/**
	 * Keeps its last value across refreshes, because it is only overwritten when the argument key
	 * is present.
	 */
	private boolean isInAllianceHolding;

	@Override
	public void refreshContent() {
		super.refreshContent();

		// Hide the tab bar when opened from an alliance holding
		if (params != null && params.containsKey("is_in_alliance_holding")) {
			isInAllianceHolding = params.getBoolean("is_in_alliance_holding");
		}

		if (isInAllianceHolding) {
			tabBar.setVisibility(View.GONE);
			tabBarContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> pages = new ArrayList<>();
		pages.add(new MoveArmyCurrentView());

		// Holdings and armies tabs are not shown in view mode 4
		if (PelriRelV6App.getViewMode() != 4) {
			pages.add(new MoveArmyHoldingsView());
			MoveArmyArmiesView movearmy = new MoveArmyArmiesView();
			// Lets the armies page call back into this fragment through onPageChanged.
			movearmy.pageListener = this;
			pages.add(movearmy);
		}
		return new TabAdapter(pages) {

			@Override
			public View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
				String text = null;
				if (page instanceof MoveArmyCurrentView) {
					text = getStringSafely(R.string.move_army_current);
				} else if (page instanceof MoveArmyHoldingsView) {
					text = getStringSafely(R.string.move_army_holdings);
				} else {
					text = getStringSafely(R.string.move_army_armies);
				}
				return createTextTab(text);
			}
		};
	}

	@Override
	public String getTitle() {
		return getStringSafely(R.string.move_army);
	}

	@Override
	public void onPageChanged() {
		hideLoadingIndicator();
	}
}
