package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class LeagueRankingPageController extends BaseController {

	/**
	 * The caller's bundle, possibly null, comes back unchanged with the result. The service takes
	 * category before pageNum, unlike this method's parameter order.
	 */
	public final void openLeagueRankingPage(final int pageNum, final int category, String categoryKey, final Bundle bundle) {
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					public <E extends Serializable> void onServiceResult(E result) {
						updateCallback.onResult(result, bundle);
					}
				}).loadLeagueRankingPage(category, pageNum, categoryKey);
	}
}
