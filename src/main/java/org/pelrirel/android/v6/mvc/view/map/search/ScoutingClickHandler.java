/*
 * Handles clicks on the five scouting-tab buttons. Each click first sets the view's
 * reportRequested flag. It then builds a single SearchParams with filter 8 and an option chosen by
 * the button id, from 14 to 18. Special resources and rally points start async services with
 * controller callbacks, and colonies, military posts and trade posts call controller methods;
 * every search passes 3 as the first argument.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabScoutingService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

final class ScoutingClickHandler extends BaseViewFragment<MapSearchTabScoutingEntity, MapSearchController2>.ViewClickListener {
	final MapSearchScoutingView scouting;

	ScoutingClickHandler(MapSearchScoutingView scouting) {
		// ViewClickListener is an inner class of BaseViewFragment, so the superclass constructor
		// has to be bound to the scouting view as its enclosing instance.
		scouting.super();
		this.scouting = scouting;
	}

	@Override
	public final void onViewClick(View view) {
		// Set before the search starts, so that updateTitle later sends onReportRequested once the
		// countdown is idle.
		scouting.reportRequested = true;
		SearchParams in = new SearchParams();
		in.filter = 8;
		// A click from any other id still sets reportRequested but starts no search.
		switch (view.getId()) {
		case R.id.bSpecialResources: {
			in.option = 14;
			MapSearchController2 searchController = scouting.controller;
			SearchParams[] paramsArray = {in};
			// The callback receives both the controller and its listener.
			AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class, new MapSearchController2.SpecialResourcesCallback(searchController, searchController.listener))
					.loadSpecialResources(3, paramsArray);
			break;
		}
		case R.id.bSearchRallyPoints: {
			in.option = 15;
			MapSearchController2 searchController = scouting.controller;
			SearchParams[] paramsArray = {in};
			AsyncServiceFactory.createAsyncService(MapSearchTabScoutingService.class, new MapSearchController2.RallyPointEnemyCallback(searchController, searchController.listener))
					.loadRallyPointEnemy(3, paramsArray);
			break;
		}
		case R.id.bSearchColonies:
			in.option = 16;
			scouting.controller.searchColonies(3, new SearchParams[]{in});
			break;
		case R.id.bSearchMilitaryPosts:
			in.option = 17;
			scouting.controller.searchMilitaryPosts(3, new SearchParams[]{in});
			break;
		case R.id.bSearchTradePosts:
			in.option = 18;
			scouting.controller.searchTradePosts(3, new SearchParams[]{in});
		}
	}
}
