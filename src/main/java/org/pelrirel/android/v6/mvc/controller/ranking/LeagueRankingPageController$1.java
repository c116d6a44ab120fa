package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LeagueRankingPageController$1 extends AbstractAsyncServiceCallback {
	final LeagueRankingPageController controller;

	public LeagueRankingPageController$1(LeagueRankingPageController controller, Controller.ControllerListener controllerListener, int userId) {
		super(controllerListener);
		this.controller = controller;
		this.userId = userId;
	}

	final int userId;

	/**
	 * Refreshes the current view with the userId given at construction, stored under "userId", so
	 * the receiver knows which player the result is for.
	 */
	public <E extends Serializable> void onServiceResult(E result) {
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);

		controller.updateCallback.onResult(result, bundle);
	}
}
