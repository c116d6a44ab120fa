/*
 * Uses the save and restore hooks to fire requests on the current houses service: loadNext when
 * state is saved, and loadPrevious with prev when it is restored. createService supplies a new
 * service per call, and its callback turns each reply into a ViewRequest for HousesView.
 */
package org.pelrirel.android.v6.mvc.controller.population;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.houses.HousesView;

public final class HousesCurrentController extends BaseController {

	@Override
	public final void onSaveState(Bundle savedState) {
		HousesCurrentAsyncService housesService = createService();
		housesService.loadNext();
	}

	@Override
	public final void onRestoreState(Bundle savedState) {
		HousesCurrentAsyncService housesService = createService();
		housesService.loadPrevious("prev");
	}

	/**
	 * Every call creates its own service and callback, so the two hooks share no instance.
	 */
	private HousesCurrentAsyncService createService() {
		HousesCurrentAsyncService housesCurrentAsyncService = AsyncServiceFactory.createAsyncService(
				HousesCurrentAsyncService.class, new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E housesEntity) {
						// Only a null callback stops delivery; a null housesEntity is wrapped like
						// any other.
						if (callback != null) {
							ViewRequest viewRequest = new ViewRequest(HousesView.class, housesEntity);
							callback.onResult(viewRequest);
						}
					}
				});
		return housesCurrentAsyncService;
	}
}
