/*
 * Ties the save and restore lifecycle hooks to requests on the current farms service. Saving calls
 * loadNext, and restoring calls loadPrevious with the string prev. Both go through createService,
 * and each reply is wrapped in a ViewRequest for FarmsTabsFragment.
 */
package org.pelrirel.android.v6.mvc.controller.population;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.houses.FarmsTabsFragment;

public final class FarmsCurrentController extends BaseController {

	@Override
	public final void onSaveState(Bundle savedState) {
		FarmsCurrentAsyncService farmsService = createService();
		farmsService.loadNext();
	}

	@Override
	public final void onRestoreState(Bundle savedState) {
		FarmsCurrentAsyncService farmsService = createService();
		farmsService.loadPrevious("prev");
	}

	/**
	 * Builds a fresh service and callback on every call, so the two requests share nothing.
	 */
	private FarmsCurrentAsyncService createService() {
		FarmsCurrentAsyncService farmsCurrentAsyncService = AsyncServiceFactory.createAsyncService(
				FarmsCurrentAsyncService.class, new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E farmsEntity) {
						// A null entity is still wrapped and forwarded; only a missing callback
						// drops it.
						if (callback != null) {
							ViewRequest viewRequest = new ViewRequest(FarmsTabsFragment.class, farmsEntity);
							callback.onResult(viewRequest);
						}
					}
				});
		return farmsCurrentAsyncService;
	}
}
