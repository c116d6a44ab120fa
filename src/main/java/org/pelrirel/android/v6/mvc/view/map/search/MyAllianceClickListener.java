/*
 * Click handler for the fixed buttons of MapSearchMyAllianceView. It dispatches by view id to a
 * controller search or, for holdings, straight to an asynchronous service. It reads the owner's
 * model and controller at click time, so it needs the owner to have both by then.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabMyAllianceService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

final class MyAllianceClickListener extends BaseViewFragment<MapSearchTabMyAllianceEntity, MapSearchController2>.ViewClickListener {

	final MapSearchMyAllianceView owner;

	MyAllianceClickListener(MapSearchMyAllianceView owner) {
		// owner.super() makes the owner the enclosing instance of the inner ViewClickListener
		// superclass.
		owner.super();
		this.owner = owner;
	}

	@Override
	public final void onViewClick(View view) {
		// Each click gets a fresh SearchParams, with filter 6 on every branch and an option value
		// that differs per button; the allies branch does not use it.
		SearchParams searchParams = new SearchParams();
		searchParams.filter = 6;
		switch (view.getId()) {
			case R.id.allies:
				String allianceName = owner.model.allianceName;
				owner.controller.searchPlayers(allianceName);
				break;
			case R.id.trade_post:
				searchParams.option = 9;
				owner.controller.searchTradePosts(2, new SearchParams[]{searchParams});
				break;
			case R.id.military_posts:
				searchParams.option = 10;
				owner.controller.searchMilitaryPosts(2, new SearchParams[]{searchParams});
				break;
			case R.id.search_colonies:
				searchParams.option = 11;
				owner.controller.searchColonies(2, new SearchParams[]{searchParams});
				break;
			case R.id.search_holdings:
				searchParams.option = 12;
				// Holdings skip the controller's search methods and call the service directly with
				// a callback built from the controller and its listener.
				MapSearchController2 searchController = owner.controller;
				AsyncServiceFactory.createAsyncService(MapSearchTabMyAllianceService.class,
						new MapSearchController2.MyAllianceHoldingsCallback(searchController, searchController.listener))
						.myAllianceHoldings(2, new SearchParams[]{searchParams});
				break;
		}
	}
}
