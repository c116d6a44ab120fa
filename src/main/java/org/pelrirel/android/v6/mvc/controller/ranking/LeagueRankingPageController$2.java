package org.pelrirel.android.v6.mvc.controller.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LeagueRankingPageController$2 extends AbstractAsyncServiceCallback {
	final LeagueRankingPageController controller;

	public LeagueRankingPageController$2(LeagueRankingPageController controller, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.controller = controller;
	}

	/**
	 * Forwards the result to updateCallback with a null bundle. The receiver must accept a call
	 * with no extras.
	 */
	public <E extends Serializable> void onServiceResult(E result) {
		controller.updateCallback.onResult(result, null);
	}
}
