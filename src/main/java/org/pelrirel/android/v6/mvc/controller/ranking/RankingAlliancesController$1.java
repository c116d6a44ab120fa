package org.pelrirel.android.v6.mvc.controller.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingAlliancesController$1 extends AbstractAsyncServiceCallback {
	final RankingAlliancesController controller;

	public RankingAlliancesController$1(RankingAlliancesController controller, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.controller = controller;
	}

	/**
	 * Refreshes the current view with the result and a null bundle, so the receiver must accept no
	 * extras.
	 */
	public <E extends Serializable> void onServiceResult(E result) {
		controller.updateCallback.onResult(result, null);
	}
}
