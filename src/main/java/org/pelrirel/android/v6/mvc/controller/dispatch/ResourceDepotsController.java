package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;

public final class ResourceDepotsController extends BaseController {
	/**
	 * Loads depots at x, y. The result goes to updateCallback instead of opening a new view.
	 */
	public final void loadResourceDepots2(int x, int y) {
		AbstractAsyncServiceCallback localCallback = new AbstractAsyncServiceCallback(listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				// Both callbacks must be set, or the result is dropped. The second argument is
				// always null here.
				if ((callback != null) && (updateCallback != null))
					updateCallback.onResult(result, null);
			}
		};
		AsyncServiceFactory.createAsyncService(ResourceDepotsService.class, localCallback).loadResourceDepots(x, y);
	}

	public final void openDepot(int depotId) {
		AsyncServiceFactory.createAsyncService(ResourceDepotsService.class,
				new ResourceDepotsController$4(this, listener)).openResourceDepot(depotId);
	}

	/**
	 * Recalls the army from the camp; the refreshed depot list goes to updateCallback.
	 */
	public final void recallArmy(int campId) {
		AsyncServiceFactory.createAsyncService(ResourceDepotsService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				if ((callback != null) && (updateCallback != null))
					updateCallback.onResult(result, null);
			}
		}).recall(campId);
	}
}
