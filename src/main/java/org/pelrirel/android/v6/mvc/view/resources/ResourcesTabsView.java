/*
 * Builds the resources screen's tabs: the current-province page always, and the all-holdings page
 * only when the player has more than one personal holding. The tab policy sends the MASS_HIRE
 * reward to that second tab, or to -1 when it is absent.
 */
package org.pelrirel.android.v6.mvc.view.resources;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.featurelock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.util.LevelsReward;
import org.kingdomsonline.android.cafebazaar.R;

public class ResourcesTabsView extends BaseTabFragment {
    /**
     * This stays -1 unless the all-holdings page is added, and becomes 1 when it is, since it is
     * the second page.
     */
    private int allTabIndex = -1;


    @Override
    public LockedTabHandler createHandler() {
        return new ResourcesTabPolicy();
    }

    @Override
    public LockStateListener createFeatureLockManager() {
        // Returns a fresh ResourcesTabPolicy, so the lock listener and the handler are separate
        // instances of the same policy.
        return createHandler();
    }

	@Override
	public TabAdapter doTutorialReward() {
		List pages = new ArrayList<>(2);
		pages.add(new CurrentProvinceResourcesView());
		if (PelriRelV6App.hasMultiplePersonalHoldings()) {
			pages.add(new AllResourcesView());
			allTabIndex = pages.size() - 1;
		}
		return new TabAdapter(pages) {
			@Override
			public View createTabView(final PageView<? extends Serializable, ? extends Controller> page) {
				// Only CurrentProvinceResourcesView gets the current title; any other page gets
				// the "all" title.
				String tabTitle = page instanceof CurrentProvinceResourcesView
						? ResourcesTabsView.this.getString(R.string.resources_tab_current)
						: ResourcesTabsView.this.getString(R.string.resources_tab_all);
				return createTextTab(tabTitle);
			}
		};
	}

	@Override
	public String getTitle() {
		return getString(R.string.resources_title);
	}

	final class ResourcesTabPolicy extends LockedTabHandler {
		@Override
		public int getTabIndex(LevelsReward reward) {
			// Only MASS_HIRE maps to a tab, and to -1 when the all-holdings tab was not created.
			return reward == LevelsReward.MASS_HIRE ? allTabIndex : -1;
		}

		@Override
		public LevelsReward[] loadRewards() {
			return new LevelsReward[] {
					LevelsReward.MASS_HIRE
			};
		}
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
