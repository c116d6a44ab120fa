package org.pelrirel.android.v6.mvc.controller.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingPlayersController$2 extends AbstractAsyncServiceCallback {
	final RankingPlayersController controller;

	public RankingPlayersController$2(RankingPlayersController controller, Controller.ControllerListener controllerListener) {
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
