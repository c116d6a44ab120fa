package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LeagueRankingPageController$3 extends AbstractAsyncServiceCallback {
	final LeagueRankingPageController controller;

	public LeagueRankingPageController$3(LeagueRankingPageController controller, Controller.ControllerListener controllerListener, int allianceId) {
		super(controllerListener);
		this.controller = controller;
		this.allianceId = allianceId;
	}

	final int allianceId;

	/**
	 * Refreshes the current view with the allianceId given at construction, stored under
	 * "allianceId", so the receiver knows which alliance the result is for.
	 */
	public <E extends Serializable> void onServiceResult(E result) {
		Bundle bundle = new Bundle();
		bundle.putInt("allianceId", allianceId);
		controller.updateCallback.onResult(result, bundle);
	}
}
