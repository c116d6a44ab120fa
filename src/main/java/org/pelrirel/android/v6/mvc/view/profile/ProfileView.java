/*
 * Hosts the profile screen as three icon tabs, military, badges and medals, and levels, built in
 * that order by createTabs and each given this fragment's params. reloadData runs the base reload
 * only when params contain "fromRanking" or "from_others"; otherwise it just hides the loading
 * indicator. A LockedTabHandler is returned by both createHandler and createFeatureLockManager,
 * and it maps the SEE_AWARDS reward to selectedTabIndex. showEntityMessages clears the model's
 * messages and error after the base class has shown them.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.featurelock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvcfork.view.profile.ProfileForkView;
import org.pelrirel.android.v6.util.LevelsReward;
import org.kingdomsonline.android.cafebazaar.R;

@ViewForked(ProfileForkView.class)
public class ProfileView extends BaseTabFragment {

	/**
	 * Starts at -1, the same value getTabIndex returns for rewards it does not handle.
	 */
	protected int selectedTabIndex = -1;

	@Override
	public final LockStateListener createFeatureLockManager() {
		return createHandler();
	}

	@Override
	public void onViewShown() {
		// The title is set before the base onViewShown runs.
		setTitleText(getTitle());
		super.onViewShown();
	}

	@Override
	public String getTitle() {
		return getString(R.string.menu_item_profile);
	}

	@Override
	public final void reloadData() {
		// Example: params holding "from_others" leads to super.reloadData(). Null params, or
		// params with neither key, only hide the loading indicator.
		if (params == null
				|| (!params.containsKey("fromRanking") && !params
						.containsKey("from_others"))) {
			hideLoadingIndicator();
		} else {
			super.reloadData();
		}
	}

	@Override
	public TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> tabs = createTabs();
		return new TabAdapter(tabs) {
			@Override
			public View createTabView(
					PageView<? extends Serializable, ? extends Controller> tab) {
				// A tab of none of the three classes passes drawable 0 to createIconTab.
				int drawable = 0;
				if (tab instanceof ProfileMilitaryFragment) {
					drawable = R.drawable.icon_profile_main_selector;
				}
				if (tab instanceof ProfileLevelsView) {
					drawable = R.drawable.icon_profile_level_up_selector;
				}
				if (tab instanceof ProfileBadgesMedalsView) {
					drawable = R.drawable.icon_profile_badges_medals_selector;
				}
				return createIconTab(drawable);
			}
		};
	}

	@Override
	public final void onResult(int requestCode, Serializable result) {
		super.onResult(requestCode, model);
	}

	/**
	 * The resulting tab order is military at 0, badges at 1 and levels at 2. Every page receives
	 * the same params reference.
	 */
	protected List<PageView<? extends Serializable, ? extends Controller>> createTabs() {
		List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(
				3);
		BaseViewFragment military = new ProfileMilitaryFragment();
		military.params = params;
		// A raw cast: each fragment must implement PageView, or this throws ClassCastException.
		tabs.add((PageView) military);

		BaseViewFragment badges = new ProfileBadgesMedalsView();
		badges.params = params;
		tabs.add((PageView) badges);

		BaseViewFragment levels = new ProfileLevelsView();
		levels.params = params;
		tabs.add((PageView) levels);
		return tabs;
	}

	@Override
	public final LockedTabHandler createHandler() {
		return new RewardSource();
	}

	private final class RewardSource extends LockedTabHandler {

		@Override
		public final int getTabIndex(LevelsReward reward) {
			// SEE_AWARDS is the only reward mapped; it points to selectedTabIndex, and every other
			// reward gets -1.
			if (reward == LevelsReward.SEE_AWARDS) {
				return selectedTabIndex;
			}
			return -1;
		}

		@Override
		public final LevelsReward[] loadRewards() {
			return new LevelsReward[] { LevelsReward.SEE_AWARDS };
		}
	}

	@Override
	public final void showEntityMessages(BaseEntity model) {
		super.showEntityMessages(model);
		// Clearing after the base call means a later call with the same model has no messages or
		// error left to show.
		if (model != null) {
			model.messages = null;
			model.error = null;
		}
	}
}
