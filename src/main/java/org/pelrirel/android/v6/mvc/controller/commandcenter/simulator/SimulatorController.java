/*
 * Starts simulator and ranking service calls and routes their results to updateCallback with a
 * bundle. Each method builds a service through AsyncServiceFactory with an anonymous callback
 * bound to the listener, which does nothing when its callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class SimulatorController extends BaseController {
	public void openRankingPlayer(final int id) {
		// The id is captured so the result goes out with it under "userId"; openPlayer is called
		// only after the callback is attached.
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public <E extends Serializable> void onServiceResult(E data) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putInt("userId", id);
							updateCallback.onResult(data, bundle);
						}
					}
				}).openPlayer(id);
	}

	/**
	 * Returns the service without starting a request; the caller picks the operation, and this
	 * bundle is passed unchanged with its result.
	 */
	public SimulatorAsyncService createSimulatorService(final Bundle bundle) {
		return AsyncServiceFactory.createAsyncService(
				SimulatorAsyncService.class, new AbstractAsyncServiceCallback(
						listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E data) {
						if (callback != null) {
							updateCallback.onResult(data, bundle);
						}
					}
				});
	}

	public void prepareBattleReport2(SimulatorEntity.SideInfo tempAttacker,
			SimulatorEntity.SideInfo tempDefender, int journeyTime) {
		// With a null bundle, the battle report result is forwarded with no extras.
		SimulatorAsyncService simulatorAsyncService = createSimulatorService(null);
		simulatorAsyncService.prepareBattleReport(tempAttacker, tempDefender,
				journeyTime);
	}

}
