/*
 * Starts map searches and turns each answer into a view to open. Each search method builds an
 * AbstractAsyncServiceCallback, gets a service from AsyncServiceFactory with it and calls one load
 * method. When the service answers, onServiceResult casts the result to the expected entity, wraps
 * it with a view class in a ViewRequest and passes that to the callback field inherited from
 * AbstractAsyncServiceCallback. Each callback built here receives the controller's listener.
 * searchPlayersAndAlliances uses that listener directly, with no service call. Some searches use
 * anonymous callbacks and others the static nested callback classes, which receive the controller
 * and listener through their constructors.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchAsyncService;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchPlayersFromAlliancesService;
import org.pelrirel.android.v6.mvc.view.map.search.ColoniesSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchIndependentCitiesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchMilitaryPostsFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchNomadCampsView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAlliancesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchSpecialResourcesView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTradePostsView;
import org.pelrirel.android.v6.mvc.view.map.search.SearchHoldingsResultsView;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;
import org.pelrirel.android.v6.mvc.view.map.search.SearchPlayersResultsView;

/**
 * Declares no fields of its own; listener comes from BaseController, and the callback field read
 * in onServiceResult comes from AbstractAsyncServiceCallback.
 */
public final class MapSearchController2 extends BaseController {
	public final void searchColonies(int searchPosY, SearchParams[] params) {
		// The listener field is read when this callback is constructed, so the answer goes to the
		// listener set at the moment of the search call.
		AbstractAsyncServiceCallback asyncCallback = new AbstractAsyncServiceCallback(
				listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				// When the inherited callback is null, the result is dropped and no view is
				// opened.
				if (callback != null) {
					// The cast assumes the service answers with a MapSearchByFilterEntity; any
					// other result type throws ClassCastException here.
					ViewRequest viewRequest = new ViewRequest<MapSearchByFilterEntity>(
							ColoniesSearchFragment.class,
							(MapSearchByFilterEntity) result);
					callback.onResult(viewRequest);
				}
			}
		};
		// The service is created and its load call made in one expression; this method returns
		// nothing, and the view is opened only from onServiceResult.
		AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				asyncCallback).loadColonies(searchPosY, params);
	}

	/**
	 * Same flow as searchColonies, but with loadMilitaryPosts and MapSearchMilitaryPostsFragment
	 * as the target view.
	 */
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
	 * Same flow as searchColonies, but with loadTradePosts and MapSearchTradePostsView as the
	 * target view.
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
	 * Goes through MapSearchPlayersFromAlliancesService instead of MapSearchAsyncService and takes
	 * only a nickname, with no position or filter parameters.
	 */
	public final void searchPlayers(String nick) {
		AbstractAsyncServiceCallback asyncCallback = new AbstractAsyncServiceCallback(
				listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				// The result is cast to MapSearchPlayersEntity, not to the filter entity that the
				// other searches expect.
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
		// The listener is called synchronously with a newly built entity, so a null listener
		// throws NullPointerException inside this method rather than later in a callback.
		listener.onResult(new ViewRequest<MapSearchPlayersAndAlliancesEntity>(
				MapSearchPlayersAlliancesView.class, new MapSearchPlayersAndAlliancesEntity()));
	}

	/**
	 * Passes this controller explicitly because PlayersCallback is static and cannot reach the
	 * enclosing instance.
	 */
	public final void searchByRangeAndDistance(int searchPosY, SearchParams[] params) {
		AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				new PlayersCallback(this, listener)).loadPlayersByRange(searchPosY, params);
	}

	/**
	 * Takes the same position and filter arguments as searchByRangeAndDistance; only the load
	 * method, loadAbandoned, differs.
	 */
	public final void searchAbandoned(int searchPosY, SearchParams[] params) {
		AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				new AbandonedCallback(this, listener)).loadAbandoned(searchPosY, params);
	}

	/**
	 * The picked level text goes to the results view under "search_result_level".
	 */
	public final void searchIndependentCity(int searchPosY, SearchParams[] params, String levelText) {
		// A new Bundle is built for each call, so every search carries its own level text into its
		// own callback; a null levelText is stored as a null value.
		Bundle bundle = new Bundle();
		bundle.putString("search_result_level", levelText);
		AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				new IndependentCitiesCallback(this, listener, bundle)).loadIndependentCities(searchPosY, params);
	}

	/**
	 * Same pattern as the other named-callback searches, with loadNomadCamps and
	 * NomadCampsCallback.
	 */
	public final void searchNomadCamps(int searchPosY, SearchParams[] params) {
		AsyncServiceFactory.createAsyncService(MapSearchAsyncService.class,
				new NomadCampsCallback(this, listener)).loadNomadCamps(searchPosY, params);
	}

	/**
	 * A static class has no implicit link to a controller instance, so the controller and listener
	 * come through the constructor.
	 */
	public static final class PlayersCallback extends AbstractAsyncServiceCallback {

		final MapSearchController2 controller;

		public PlayersCallback(MapSearchController2 controller, ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
		    if (callback != null){
		    	// The raw ViewRequest still requires a MapSearchByFilterEntity result; any other
		    	// type throws ClassCastException.
		    	ViewRequest viewRequest = new ViewRequest(MapSearchPlayersView.class, (MapSearchByFilterEntity)result);
		    	callback.onResult(viewRequest);
		    }
		}
	}

	/**
	 * Opens SearchHoldingsResultsView with the result cast to MapSearchByFilterEntity.
	 */
	public static final class RallyPointEnemyCallback extends AbstractAsyncServiceCallback {

		final MapSearchController2 controller;

		public RallyPointEnemyCallback(MapSearchController2 controller, ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
		    if (callback != null){
		    	ViewRequest viewRequest = new ViewRequest(SearchHoldingsResultsView.class, (MapSearchByFilterEntity)result);
		    	callback.onResult(viewRequest);
		    }
		}
	}

	/**
	 * Behaves exactly like RallyPointEnemyCallback and opens the same SearchHoldingsResultsView.
	 */
	public static final class MyAllianceHoldingsCallback extends AbstractAsyncServiceCallback {

		final MapSearchController2 controller;

		public MyAllianceHoldingsCallback(MapSearchController2 controller, ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
		    if (callback != null){
		    	ViewRequest viewRequest = new ViewRequest(SearchHoldingsResultsView.class, (MapSearchByFilterEntity)result);
		    	callback.onResult(viewRequest);
		    }
		}
	}

	/**
	 * Keeps the Bundle built in searchIndependentCity, so the level text arrives together with the
	 * search result.
	 */
	public static final class IndependentCitiesCallback extends AbstractAsyncServiceCallback {

		final MapSearchController2 controller;
		final Bundle bundle;

		public IndependentCitiesCallback(MapSearchController2 controller, ControllerListener listener, Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null){
			    // The bundle is the third ViewRequest argument, passed next to the entity.
			    ViewRequest viewRequest = new ViewRequest(MapSearchIndependentCitiesView.class, (MapSearchByFilterEntity)result, bundle);
			    callback.onResult(viewRequest);
			}
		}
	}

	/**
	 * Wraps a MapSearchByFilterEntity result in a request for MapSearchNomadCampsView.
	 */
	public static final class NomadCampsCallback extends AbstractAsyncServiceCallback {

		final MapSearchController2 controller;

		public NomadCampsCallback(MapSearchController2 controller, ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
		    if (callback != null){
		    	ViewRequest viewRequest = new ViewRequest(MapSearchNomadCampsView.class, (MapSearchByFilterEntity)result);
		    	callback.onResult(viewRequest);
		    }
		}
	}

	/**
	 * Behaves exactly like PlayersCallback and opens the same MapSearchPlayersView.
	 */
	public static final class AbandonedCallback extends AbstractAsyncServiceCallback {

		final MapSearchController2 controller;

		public AbandonedCallback(MapSearchController2 controller, ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
		    if (callback != null){
		    	ViewRequest viewRequest = new ViewRequest(MapSearchPlayersView.class, (MapSearchByFilterEntity)result);
		    	callback.onResult(viewRequest);
		    }
		}
	}

	/**
	 * Opens MapSearchSpecialResourcesView, with the same null check and cast as the other named
	 * callbacks.
	 */
	public static final class SpecialResourcesCallback extends AbstractAsyncServiceCallback {

		final MapSearchController2 controller;

		public SpecialResourcesCallback(MapSearchController2 controller, ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null){
				ViewRequest viewRequest = new ViewRequest(MapSearchSpecialResourcesView.class, (MapSearchByFilterEntity)result);
				callback.onResult(viewRequest);
			}
		}
	}
}
