package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.view.map.search.ColoniesSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchMilitaryPostsFragment;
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
					ViewRequest viewRequest = new ViewRequest<ColoniesSearchFragment>(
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
					ViewRequest<MapSearchMilitaryPostsFragment> viewRequest = new ViewRequest<MapSearchMilitaryPostsFragment>(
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
					ViewRequest<MapSearchTradePostsView> viewRequest = new ViewRequest<MapSearchTradePostsView>(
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
					ViewRequest<SearchPlayersResultsView> viewRequest = new ViewRequest<SearchPlayersResultsView>(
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

}
