/*
 * Hosts the four map-search pages as tabs and shows or hides two of them from flags in whichever
 * tab entity arrives, on first load and on later results. Tab positions depend on layout
 * direction: in right-to-left locales the code maps index 2 to 1 and index 3 to 0. A report
 * request reloads tab 3 and sets pendingRefresh. The next result for the scouting screen then uses
 * up that flag with one refreshContent call.
 */
package org.pelrirel.android.v6.mvcfork.mapsearch;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchScoutingView.ScoutingListener;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchView extends BaseTabFragment implements ScoutingListener {

	@Override
	public TabAdapter doTutorialReward() {
		// The order of the pages here sets the left-to-right tab order that the index arithmetic
		// below relies on.
		List<PageView<? extends Serializable, ? extends Controller>> pages = new ArrayList<>(4);
		pages.add(new MapSearchPlayersAlliancesView());
		pages.add(new MapSearchDetailsView());
		pages.add(new MapSearchAllianceView());
		pages.add(new MapSearchScoutingView());
		return new TabAdapter(pages) {
			@Override
			public View createTabView(final PageView<? extends Serializable, ? extends Controller> page) {
				// Each instanceof check overrides the one before it, so a known page gets its own
				// icon and any other page gets 0.
				int tabIconResId = (page instanceof MapSearchPlayersAlliancesView) ? R.drawable.global_map_search_players : 0;
				tabIconResId = (page instanceof MapSearchDetailsView) ? R.drawable.global_map_search_details : tabIconResId;
				tabIconResId = (page instanceof MapSearchAllianceView) ? R.drawable.global_map_search_alliance : tabIconResId;
				tabIconResId = (page instanceof MapSearchScoutingView) ? R.drawable.global_map_search_scouting : tabIconResId;
				return createTextTabWithIcon(null, tabIconResId);
			}
		};
	}

	@Override
	public String getTitle() {
		return getStringSafely(R.string.map_search);
	}

	@Override
	public void onDataLoaded(Serializable data) {
		super.onDataLoaded(data);
		updateTabVisibility(data);
	}

	private void updateTabVisibility(Serializable data) {
		// Null data leaves every tab as it is.
		if (data == null) {
			return;
		}
		// The three checks are independent rather than else-if, and each entity type updates the
		// tabs its flags cover.
		if (data instanceof MapSearchTabDetailsEntity) {
			updateDetailsTabs(data);
		}
		if (data instanceof MapSearchTabMyAllianceEntity) {
			updateScoutingTab(data);
		}
		if (data instanceof MapSearchTabScoutingEntity) {
			updateAllianceTab(data);
		}
	}

	private void updateAllianceTab(Serializable data) {
		boolean hasAlliance = ((MapSearchTabScoutingEntity) data).hasAlliance;
		// Index 2 in left-to-right layouts, 1 when mirrored.
		setTabVisible(!LocaleUtil.rtl ? 2 : 1, hasAlliance);
	}

	private void updateScoutingTab(Serializable data) {
		boolean hasScouting = ((MapSearchTabMyAllianceEntity) data).hasScouting;
		setTabVisible(!LocaleUtil.rtl ? 3 : 0, hasScouting);
	}

	private void updateDetailsTabs(Serializable data) {
		MapSearchTabDetailsEntity detailsEntity = (MapSearchTabDetailsEntity) data;
		boolean hasAlliance = detailsEntity.hasAlliance;
		setTabVisible(!LocaleUtil.rtl ? 2 : 1, hasAlliance);
		boolean hasScouting = detailsEntity.hasScouting;
		setTabVisible(!LocaleUtil.rtl ? 3 : 0, hasScouting);
	}

	private void setTabVisible(int position, boolean visible) {
		View child = tabBar.getChildAt(position);
		if (visible) {
			child.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden tab takes no space in the bar.
			child.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResult(int screenIndex, Serializable result) {
		// Tab visibility is updated before the page receives the result.
		updateTabVisibility(result);
		super.onResult(screenIndex, result);
		// Screen index 3, or 0 when mirrored, is the scouting page; the pending refresh waits for
		// its result so it runs on freshly loaded data.
		if (screenIndex == (!LocaleUtil.rtl ? 3 : 0)) {
			if (pendingRefresh) {
				refreshContent();
				pendingRefresh = false;
			}
		}
	}

	private boolean pendingRefresh;

	@Override
	public void onRefreshRequested() {
		// The reload is skipped while the fragment is hidden or not attached.
		if (isVisible() && isAdded()) {
			((ViewControllerBase) controller).loadTab(3);
		}
	}

	public void onHidden() {
		// No action needed.
	}

	@Override
	public void onReportRequested() {
		((ViewControllerBase) controller).loadTab(3);
		// Marks that the next scouting result should trigger one refreshContent, and onResult
		// clears the flag afterwards.
		pendingRefresh = true;
	}
}
