/*
 * Holds three search tabs: details, my alliance and scouting, in that order. The scouting page
 * gets this view as its listener. Each entity that arrives through onDataLoaded or onResult is
 * routed by type, and its flags show or hide tab 1 or tab 2 in the tab bar. A report request from
 * the scouting page calls loadTab(2) and sets pendingScouting. The next onResult with code 2 then
 * runs refreshContent once and clears the flag.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchTabController;
import org.pelrirel.android.v6.mvcfork.mapsearch.MapSearchView;
import org.kingdomsonline.android.cafebazaar.R;

@ControllerForked(MapSearchTabController.class)
@ViewForked(MapSearchView.class)
public class MapSearchTabsView extends BaseTabFragment implements
		MapSearchScoutingView.ScoutingListener {
	/**
	 * Set by onReportRequested; onResult clears it after the refresh that follows a code 2 result.
	 */
	private boolean pendingScouting;

	@Override
	public final BaseTabFragment.TabAdapter doTutorialReward() {
		// The list order gives the indexes that setTabVisible uses before RTL reversal: details 0,
		// my alliance 1, scouting 2.
		List pages = new ArrayList(3);
		pages.add(new MapSearchDetailsFragment());
		pages.add(new MapSearchMyAllianceView());
		MapSearchScoutingView scoutingPage = new MapSearchScoutingView();
		// The scouting page calls back into this view for refreshes and report requests.
		scoutingPage.listener = this;
		pages.add(scoutingPage);
		return new BaseTabFragment.TabAdapter(pages) {
			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
				// A page of any other type gets a null label.
				String tabString = null;
				if ((page instanceof MapSearchDetailsFragment)) {
					tabString = MapSearchTabsView.this.getStringSafely(R.string.map_search_tab_details);
				}
				if ((page instanceof MapSearchMyAllianceView)) {
					tabString = MapSearchTabsView.this.getStringSafely(R.string.map_search_tab_my_alliance);
				}
				if ((page instanceof MapSearchScoutingView)) {
					tabString = MapSearchTabsView.this.getStringSafely(R.string.map_search_tab_scouting);
				}
				return MapSearchTabsView.this.createTextTab(tabString);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.map_search);
	}

	@Override
	public final void onDataLoaded(Serializable result) {
		super.onDataLoaded(result);
		routeEntity(result);
	}

	/**
	 * A null result is ignored. The three type checks are independent, so an entity matching more
	 * than one of them updates each matching tab.
	 */
	private void routeEntity(Serializable result) {
		if (result == null) {
			return;
		}
		if ((result instanceof MapSearchTabDetailsEntity)) {
			updateDetailsTabs(result);
		}
		if ((result instanceof MapSearchTabMyAllianceEntity)) {
			updateMyAllianceTab(result);
		}
		if ((result instanceof MapSearchTabScoutingEntity))
			updateScoutingTab(result);
	}

	private void updateScoutingTab(Serializable result) {
		MapSearchTabScoutingEntity scouting = (MapSearchTabScoutingEntity) result;
		// The scouting entity's hasAlliance flag decides whether tab 1 is shown.
		boolean isVisible = scouting.hasAlliance;
		setTabVisible(1, isVisible);
	}

	private void updateMyAllianceTab(Serializable result) {
		MapSearchTabMyAllianceEntity myAlliance = (MapSearchTabMyAllianceEntity) result;
		// The my-alliance entity's hasScouting flag decides whether tab 2 is shown.
		boolean isVisible = myAlliance.hasScouting;
		setTabVisible(2, isVisible);
	}

	private void updateDetailsTabs(Serializable result) {
		MapSearchTabDetailsEntity details = (MapSearchTabDetailsEntity) result;
		boolean isVisible = details.hasAlliance;
		setTabVisible(1, isVisible);

		isVisible = details.hasScouting;
		setTabVisible(2, isVisible);
	}

	private void setTabVisible(int index, boolean isVisible) {
		// The index must be a child of the tab bar; getChildAt returns null past the end, and
		// setVisibility would then throw. In RTL the bar holds the tabs reversed.
		if (isReversed()) {
			// With 3 tabs, index 2 maps to child 0 and index 1 stays 1.
			index = tabBar.getChildCount() - 1 - index;
		}
		View view = this.tabBar.getChildAt(index);
		if (isVisible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onResult(int code, Serializable result) {
		// The entity is routed to tab visibility before the superclass handles the result.
		routeEntity(result);
		super.onResult(code, result);
		if ((code == 2) && (this.pendingScouting)) {
			refreshContent();
			this.pendingScouting = false;
		}
	}

	@Override
	public final void onRefreshRequested() {
		// Nothing is reloaded unless both isAdded() and isVisible() return true.
		if ((!isAdded()) || (!isVisible())) {
			return;
		}
		((ViewControllerBase) this.controller).loadTab(2);
	}

	@Override
	public final void onReportRequested() {
		((ViewControllerBase) this.controller).loadTab(2);
		this.pendingScouting = true;
	}
}
