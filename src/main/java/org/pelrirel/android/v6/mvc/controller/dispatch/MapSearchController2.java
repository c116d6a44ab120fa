package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.view.map.search.ColoniesSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchMilitaryPostsFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAlliancesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTradePostsView;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;
import org.pelrirel.android.v6.mvc.view.map.search.SearchPlayersResultsView;

/**
 * Starts map searches and, when a result arrives, passes the listener a view request that pairs
 * the result with the view that shows it.
 */
public final class MapSearchController2 extends BaseController {
	public final void searchColonies(int searchPosY, SearchParams[] params) {
		AbstractAsyncServiceCallback asyncCallback = new AbstractAsyncServiceCallback(
				listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				// A null callback means no one is waiting for the result, so it is dropped and no
				// view is opened.
				if (callback != null) {
					// The result must be a MapSearchByFilterEntity, or this cast throws
					// ClassCastException.
					ViewRequest viewRequest = new ViewRequest<MapSearchByFilterEntity>(
							ColoniesSearchFragment.class,
							(MapSearchByFilterEntity) result);
					callback.onResult(viewRequest);
				}
			}
		};
		// This only sends the request. The view request is built later in onServiceResult, once a
		// result comes back.
		AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				asyncCallback).loadColonies(searchPosY, params);
	}

	public final void searchMilitaryPosts(int searchPosY, SearchParams[] params) {
		AbstractAsyncServiceCallback asyncCallback = new AbstractAsyncServiceCallback(
				listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewRequest<MapSearchByFilterEntity> viewRequest = new ViewRequest<MapSearchByFilterEntity>(
							MapSearchMilitaryPostsFragment.class,
							(MapSearchByFilterEntity) result);
					callback.onResult(viewRequest);
				}
			}
		};
		AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				asyncCallback).loadMilitaryPosts(searchPosY, params);
	}

	/**
	 * Same flow as searchColonies, except the result opens MapSearchTradePostsView.
	 */
	public final void searchTradePosts(int searchPosY, SearchParams[] params) {
		AbstractAsyncServiceCallback asyncCallback = new AbstractAsyncServiceCallback(
				listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewRequest<MapSearchByFilterEntity> viewRequest = new ViewRequest<MapSearchByFilterEntity>(
							MapSearchTradePostsView.class,
							(MapSearchByFilterEntity) result);
					callback.onResult(viewRequest);
				}
			}
		};
		AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				asyncCallback).loadTradePosts(searchPosY, params);
	}

	/**
	 * Player search goes to a separate service and sends only the nick. Its result must be a
	 * MapSearchPlayersEntity, not a filter entity.
	 */
	public final void searchPlayers(String nick) {
		AbstractAsyncServiceCallback asyncCallback = new AbstractAsyncServiceCallback(
				listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewRequest<MapSearchPlayersEntity> viewRequest = new ViewRequest<MapSearchPlayersEntity>(
							SearchPlayersResultsView.class,
							(MapSearchPlayersEntity) result);
					callback.onResult(viewRequest);
				}
			}
		};
		AsyncServiceFactory.createAsyncService(
				MapSearchPlayersFromAlliancesService.class, asyncCallback)
				.mapSearchPlayersView(nick);
	}

	/**
	 * Opens the players and alliances search screen empty; its own field then sends the queries.
	 */
	public final void searchPlayersAndAlliances() {
		listener.onResult(new ViewRequest<MapSearchPlayersAndAlliancesEntity>(
				MapSearchPlayersAlliancesView.class, new MapSearchPlayersAndAlliancesEntity()));
	}

	public final void searchByRangeAndDistance(int searchPosY, SearchParams[] params) {
		AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				new MapSearchController2$1(this, listener)).loadPlayersByRange(searchPosY, params);
	}

	public final void searchAbandoned(int searchPosY, SearchParams[] params) {
		AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				new MapSearchController2$6(this, listener)).loadAbandoned(searchPosY, params);
	}

	/**
	 * The picked level text goes to the results view under "search_result_level".
	 */
	public final void searchIndependentCity(int searchPosY, SearchParams[] params, String levelText) {
		Bundle bundle = new Bundle();
		bundle.putString("search_result_level", levelText);
		AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				new MapSearchController2$4(this, listener, bundle)).loadIndependentCities(searchPosY, params);
	}

	public final void searchNomadCamps(int searchPosY, SearchParams[] params) {
		AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				new MapSearchController2$5(this, listener)).loadNomadCamps(searchPosY, params);
	}
}
