/*
 * Builds a fresh current-holding service whenever it needs one and forwards that service's result
 * to the shared callback as a ViewRequest for ThroneHallStatisticsView. Saving state calls
 * loadNext on that service, and restoring state calls loadPrevious with the argument "prev".
 */
package org.pelrirel.android.v6.mvc.controller.throne.economy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.thronehall.economy.ThroneHallEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.view.throne.economy.ThroneHallStatisticsView;

public final class ThroneHallHoldingController extends BaseController {

	@Override
	public final void onSaveState(Bundle saveState) {
		createService().loadNext();
	}

	@Override
	public final void onRestoreState(Bundle savedState) {
		createService().loadPrevious("prev");
	}

	/**
	 * Each call makes a new service and a new callback, so nothing about a request is kept between
	 * the two state hooks.
	 */
	private ThroneHallEconomyCurrentHoldingAsyncService createService() {
		return AsyncServiceFactory.createAsyncService(
				ThroneHallEconomyCurrentHoldingAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public final <E extends Serializable> void onServiceResult(
							E httpResult) {
						// A result that arrives while no callback is set is dropped.
						if (callback != null) {
							ViewRequest request = new ViewRequest(
									ThroneHallStatisticsView.class, httpResult);
							callback.onResult(request);
						}
					}
				});
	}
}
