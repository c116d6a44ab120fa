/*
 * Shows a person's profile as tabs. The profile tab is built first in every case, and two governor
 * tabs follow when the launch arguments mark the person as neither a baby nor pending to court.
 * Launch params are copied into extraParams in onCreate. That bundle drives tab icons, is returned
 * by cancel2, and is merged with restored state in restoreState, which relabels the tab buttons
 * and passes the state into the controller's arguments. Loaded entities decide whether the title
 * shows previous and next arrows, and a profile of someone else's person hides the tab bar.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class ProfileTabsView extends BaseTabFragment implements GovernorTabState, HasContentView, ProfileTabView.ProfileListener {
	/**
	 * Starts empty so lookups work even without launch params. restoreState later adds saved keys
	 * to it.
	 */
	private Bundle extraParams;

	public ProfileTabsView() {
		extraParams = new Bundle();
	}

	@Override
	public final void onCreate(Bundle outState) {
		if (params != null) {
			// Copying into a new Bundle keeps the later putAll in restoreState from writing into
			// params itself.
			extraParams = new Bundle(params);
		}
		super.onCreate(outState);
	}

	/**
	 * Tab order is profile, GovernorTabTwoView, then GovernorTabOneView. Tab indexes follow this
	 * order, which restoreState relies on when it finds buttons by index. Each governor tab gets
	 * this view as its listener, tab state and person view.
	 */
	@Override
	public final TabAdapter doTutorialReward() {
		TabAdapter adapter;
		List<PageView<? extends Serializable, ? extends Controller>> l = new ArrayList<>();
		ProfileTabView profileTabView = new ProfileTabView();
		profileTabView.profileView = this;
		profileTabView.personView = this;
		profileTabView.listener = this;
		l.add(profileTabView);

		if (extraParams != null) {
			// A missing flag reads as false, so params without these keys still get both governor
			// tabs.
			boolean isBaby = extraParams.getBoolean("isBaby");
			boolean isPendingToCourt = extraParams.getBoolean("isPendingToCourt");

			if (!isBaby && !isPendingToCourt) {
				AbstractGeneralGovernorTabView GeneralGovernorTabTwo = new GovernorTabTwoView();
				GeneralGovernorTabTwo.listener = this;
				GeneralGovernorTabTwo.tabState = this;
				GeneralGovernorTabTwo.personView = this;
				l.add(GeneralGovernorTabTwo);

				AbstractGeneralGovernorTabView generalGovernorTab = new GovernorTabOneView();
				generalGovernorTab.listener = this;
				generalGovernorTab.tabState = this;
				generalGovernorTab.personView = this;
				l.add(generalGovernorTab);
			}
		}

		adapter = new TabAdapter(l) {
			@Override
			public View createTabView(PageView<? extends Serializable, ? extends Controller> tab) {
				TabInfo tabInfo = getTabInfo(tab);
				return createTextTabWithIcon(tabInfo.title, tabInfo.iconRes);
			}
		};
		return adapter;
	}

	/**
	 * Returns -1 for an absent key, the same value TabInfo uses for no icon.
	 */
	private int getIntExtra(String key) {
		return extraParams.containsKey(key) ? extraParams.getInt(key) : -1;
	}

	/**
	 * Any tab that is neither the profile tab nor GovernorTabTwoView, including
	 * GovernorTabOneView, gets the general title and the generalTabImg icon.
	 */
	public final TabInfo getTabInfo(PageView<? extends Serializable, ? extends Controller> tab) {
		TabInfo tabInfo = new TabInfo();
		if (tab instanceof ProfileTabView) {
			tabInfo.title = getStringSafely(R.string.great_pl_profile_tab_title);
		} else if (tab instanceof GovernorTabTwoView) {
			tabInfo.title = getStringSafely(R.string.great_pl_governor_tab_title);
			tabInfo.iconRes = getIntExtra("governorTabImg");
		} else {
			tabInfo.title = getStringSafely(R.string.great_pl_general_tab_title);
			tabInfo.iconRes = getIntExtra("generalTabImg");
		}
		return tabInfo;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);

		View child = ((ViewGroup) view.findViewById(R.id.view_title_container)).getChildAt(0);
		child.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public final void onDataLoaded(Serializable entity) {
		super.onDataLoaded(entity);
		if (entity instanceof ProfileTabEntity) {
			ProfileTabEntity profileTabEntity = (ProfileTabEntity) entity;
			// On the profile entity, arrows show only when both neighbour ids are positive, the
			// person is the user's own, is not a baby, and is in court or a family member. For
			// example, prev 3 and next 0 clears them. The governor entity needs only both ids to
			// be positive.
			if (profileTabEntity.nextPersonId > 0 && profileTabEntity.prevPersonId > 0 && profileTabEntity.isOwnPerson && !profileTabEntity.isBaby() && (profileTabEntity.isInCourt || profileTabEntity.isFamilyMember)) {
				viewTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_arrow_left, 0, R.drawable.img_arrow_right, 0);
			} else {
				viewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		} else if (entity instanceof GeneralGovernorTabEntity) {
			GeneralGovernorTabEntity generalGovernorTabEntity = (GeneralGovernorTabEntity) entity;
			if (generalGovernorTabEntity.nextPersonId > 0 && generalGovernorTabEntity.prevPersonId > 0) {
				viewTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_arrow_left, 0, R.drawable.img_arrow_right, 0);
			} else {
				viewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
	}

	@Override
	public final void refreshContent() {
		// Hides the tab bar for a person that is not the user's own before the base refresh runs.
		// Nothing here makes it visible again.
		if (tabBar != null && model != null && model instanceof ProfileTabEntity && !((ProfileTabEntity) model).isOwnPerson) {
			tabBar.setVisibility(View.GONE);
		}

		super.refreshContent();
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.great_pl_profile_view_title);
	}

	@Override
	public final Bundle cancel2() {
		// Returns a copy, so callers cannot change extraParams.
		return new Bundle(extraParams);
	}

	/**
	 * Merges the saved bundle into extraParams, then rebuilds each tab button's title and icon
	 * from the updated values, finding buttons by their index tag. With a single tab, the buttons
	 * are not touched.
	 */
	@Override
	public final void restoreState(Bundle outState) {
		if (outState != null) {
			extraParams.putAll(outState);

			int count = tabAdapter.getTabCount();
			if (count > 1) {
				for (int i = count - 1; i >= 0; --i) {
					PageView<? extends Serializable, ? extends Controller> tab = tabAdapter.getTab(i);
					TabInfo tabInfo = getTabInfo(tab);
					Button button = (Button) tabBar.findViewWithTag(i);
					// An icon of -1 clears the button's drawables, so a removed icon key does not
					// leave an old icon behind.
					if (tabInfo.iconRes == -1) {
						button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					} else {
						button.setCompoundDrawablesWithIntrinsicBounds(0, 0, tabInfo.iconRes, 0);
					}
					button.setText(tabInfo.title);
				}
				updateTabColors(selectedTab);
			}

			// Restored state reaches the controller's arguments only when it contains personId and
			// the controller already has arguments.
			if (controller != null && ((ViewControllerBase) controller).getArguments() != null && outState.containsKey("personId")) {
				ViewControllerBase viewController = (ViewControllerBase) controller;
				viewController.getArguments().putAll(outState);
			}
		}
	}

	@Override
	public final void reloadData() {
		// Launch params with the dismiss_back_buttton key close the view instead of reloading it.
		if (extraParams != null && extraParams.containsKey("dismiss_back_buttton")) {
			closeView();
		} else {
			super.reloadData();
		}
	}

	@Override
	public final void onPageChanged() {
		hideLoadingIndicator();
	}

	@Override
	public final View getContentView() {
		return getView();
	}

	public final boolean allowsOverlay() {
		return false;
	}

	/**
	 * iconRes starts at -1, meaning no icon. title stays null until getTabInfo sets it.
	 */
	static final class TabInfo {
		int iconRes;
		String title;

		private TabInfo() {
			this.iconRes = -1;
		}

	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	/**
	 * The profile page got an answer to one of its actions: the loading state of the screen ends.
	 */
	@Override
	public final void onProfileUpdated() {
		hideLoadingIndicator();
	}
}
