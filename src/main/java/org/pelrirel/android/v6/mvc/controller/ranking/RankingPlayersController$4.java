package org.pelrirel.android.v6.mvc.controller.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingPlayersController$4 extends AbstractAsyncServiceCallback {
	final RankingPlayersController controller;

	public RankingPlayersController$4(RankingPlayersController controller, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.controller = controller;
	}

	/**
	 * Forwards the result to updateCallback with a null bundle. The receiver must handle missing
	 * extras.
	 */
	public <E extends Serializable> void onServiceResult(E result) {
		controller.updateCallback.onResult(result, null);
	}
}
