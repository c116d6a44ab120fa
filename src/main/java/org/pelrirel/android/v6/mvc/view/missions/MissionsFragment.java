/*
 * Hosts the missions screen as tabs. doTutorialReward always starts with a personal tab and then
 * either replaces it with a single ally tab or appends an alliance tab, passing params on to each
 * tab. reloadData either reloads normally or navigates back to whichever search or depot screen is
 * still open, and closes the view otherwise.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationView;
import org.pelrirel.android.v6.mvc.view.map.search.BarbarianFastSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class MissionsFragment extends BaseTabFragment {

	@Override
	public final TabAdapter doTutorialReward() {
		// The personal tab is created first and shared params are handed to it, so the default
		// screen always has it.
		List views = new ArrayList<>(2);
		BaseViewFragment<?, ?> personalTab = new MissionsPersonalTab<>();
		personalTab.params = params;
		views.add(personalTab);

		if (params != null) {
			// missionType 3 clears the list, so the screen shows only the ally tab.
			if (params.containsKey("missionType")
					&& params.getInt("missionType") == 3) {
				MissionsAllyTab allyTab = new MissionsAllyTab();
				allyTab.params = params;
				views.clear();
				views.add(allyTab);
			} else if (params.getBoolean("hasAlliance")) {
				BaseViewFragment<?, ?> allianceTab = new MissionsAllianceTab<>();
				allianceTab.params = params;
				views.add(allianceTab);
			}
		}

		return new TabAdapter(views) {

			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> view) {
				String title = null;
				if (view instanceof MissionsPersonalTab) {
					title = MissionsFragment.this.getStringSafely(R.string.missions_personal_mission_tab_title);
				} else if (view instanceof MissionsAllianceTab) {
					title = MissionsFragment.this.getStringSafely(R.string.missions_alliance_mission_tab_title);
				} else {
					// The ally tab, and anything else unmatched, falls back to the generic
					// missions title.
					title = MissionsFragment.this.getStringSafely(R.string.missions_view_title);
				}
				return MissionsFragment.this.createTextTab(title);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.missions_view_title);
	}

	@Override
	public final void reloadData() {
		// Either key keeps the normal reload; without them, a reload leads away from this screen.
		if (params != null && (params.containsKey("fromAllianceMembers") || params.containsKey("close_from_back_button"))) {
			super.reloadData();
		} else {
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof MainGameActivity) {
				MainGameActivity mainGameActivity = (MainGameActivity) activity;
				// Go back to the screen that opened the missions if it is still open
				if (mainGameActivity.hasFragment(BarbarianFastSearchFragment.class)) {
					// Tells the barbarian search screen to refresh its whole list when it is shown
					// again.
					boolean refresh_all_barbarians = true;
					Bundle bundle = new Bundle();
					bundle.putBoolean("refresh_all_barbarians", refresh_all_barbarians);
					mainGameActivity.switchToView(BarbarianFastSearchFragment.class.getCanonicalName(), bundle);
				} else if (mainGameActivity.hasFragment(DepotStationView.class)) {
					mainGameActivity.switchToView(DepotStationView.class.getCanonicalName(), null);
				} else if (mainGameActivity.hasFragment(ResourceDepotsFragment.class)) {
					mainGameActivity.switchToView(ResourceDepotsFragment.class.getCanonicalName(), null);
				} else {
					closeView();
				}
			} else {
				closeView();
			}
		}
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

}
