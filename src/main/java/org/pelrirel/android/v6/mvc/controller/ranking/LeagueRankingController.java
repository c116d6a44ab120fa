/*
 * Loads league ranking tabs for RankingTabsFragment, translating each tab position into the
 * category key RankingAsyncService expects.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabsFragment;

public final class LeagueRankingController extends ViewControllerBase<RankingTabsFragment> {

	public LeagueRankingController() {
		super(RankingTabsFragment.class);
	}

	@Override
	public final void loadTab(int tabId) {
		// The service receives only the category key, while ServiceCallback keeps the raw tab id.
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new ServiceCallback(tabId))
				.loadLeagueRanking(getCategoryKey(tabId));
	}

	/**
	 * Tab positions map to: 0 economy, 1 military, 2 research, 3 building, 4 imperial_reach, 5
	 * great_people. Any other value, negative or above 5, falls back to economy, e.g. position 7
	 * yields economy.
	 */
	public static String getCategoryKey(int tabPosition) {
		String categoryKey;
		switch (tabPosition) {
			case 0:
				categoryKey = "economy";
				break;
			case 5:
				categoryKey = "great_people";
				break;
			case 3:
				categoryKey = "building";
				break;
			case 2:
				categoryKey = "research";
				break;
			case 1:
				categoryKey = "military";
				break;
			case 4:
				categoryKey = "imperial_reach";
				break;
			default:
				categoryKey = "economy";
				break;
		}
		return categoryKey;
	}
}
