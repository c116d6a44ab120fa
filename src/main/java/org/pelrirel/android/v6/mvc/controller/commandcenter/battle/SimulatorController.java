package org.pelrirel.android.v6.mvc.controller.commandcenter.battle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabsFragment;

public final class SimulatorController extends BaseController {

	/**
	 * Loads the given simulator and opens SimulatorTabsFragment with the loaded result.
	 */
	public final void startSimulation(int simulatorId, boolean showReport) {
		// The service receives report type 2 when a report is wanted, otherwise 1.
		int reportType = showReport ? 2 : 1;
		final SimulatorAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(SimulatorAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E result) {
								// With no callback attached, no view request is made and the
								// result is dropped.
								if (callback != null) {
									ViewRequest request = new ViewRequest<>(
											SimulatorTabsFragment.class, result);
									callback.onResult(request);
								}
							}
						});
		asyncService.loadSimulator(simulatorId, reportType);
	}
}
