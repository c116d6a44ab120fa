/*
 * Base for event screens that show tabs without a title bar. It takes the tab pages from getTabs
 * and labels each tab view by the page's type.
 */
package org.pelrirel.android.v6.mvc.view.winterevent;

import android.view.View;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BaseEventTabs extends BaseTabFragment {

	@Override
	public final TabAdapter doTutorialReward() {
		return new TabAdapter(getTabs()) {

			@Override
			public final View createTabView(
					PageView<? extends Serializable, ? extends Controller> tab) {
				// Rules pages get the rules label and ranking pages get the ranking label; any
				// other page type gets a null title.
				String title = null;
				if (tab instanceof HalloweenEventView
						|| tab instanceof RulesTab) {
					title = getStringSafely(R.string.halloween_event_rules_tab);
				}
				if (tab instanceof HalloweenRankingCandiesView
						|| tab instanceof RankingTab) {
					title = getStringSafely(R.string.halloween_event_ranking_tab);
				}
				return createTextTab(title);
			}
		};
	}

	protected abstract List<PageView<? extends Serializable, ? extends Controller>> getTabs();

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
