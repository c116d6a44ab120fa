/*
 * Maps a tab index to one of two asynchronous economy loads for ThroneHallStatisticsView. Tab 0
 * fetches current holdings and tab 1 fetches empire-wide figures, each with a ServiceCallback
 * built from that tab index.
 */
package org.pelrirel.android.v6.mvc.controller.throne.economy;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.thronehall.economy.ThroneHallEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.economy.ThroneHallEconomyWholeEmpireAsyncService;
import org.pelrirel.android.v6.mvc.view.throne.economy.ThroneHallStatisticsView;

public final class ThroneHallEconomyController extends
		ViewControllerBase<ThroneHallStatisticsView> {
	public ThroneHallEconomyController() {
		super(ThroneHallStatisticsView.class);
	}

	@Override
	public final void loadTab(int id) {
		switch (id) {
		case 0:
			AsyncServiceFactory.createAsyncService(
					ThroneHallEconomyCurrentHoldingAsyncService.class,
					new ServiceCallback(0)).load();
			// Returning here ends the method the same way as the break in case 1.
			return;
		case 1:
			AsyncServiceFactory.createAsyncService(
					ThroneHallEconomyWholeEmpireAsyncService.class,
					new ServiceCallback(1)).load();
			break;
		// Any index other than 0 or 1 starts no request.
		default:
			break;
		}
	}

}
