/*
 * Forwards a ranking service result, plus the alliance id under "allianceId", to the
 * updateCallback that RankingController inherits from BaseController, instead of building a view
 * request here.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingAllianceCallback extends AbstractAsyncServiceCallback {

	final RankingController rankingController;
	final int allianceId;

	public RankingAllianceCallback(RankingController rankingController,
			ControllerListener listener, int allianceId) {
		super(listener);
		this.rankingController = rankingController;
		this.allianceId = allianceId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		Bundle bundle = new Bundle();
		bundle.putInt("allianceId", allianceId);
		// updateCallback is not null-checked, so the controller must have one set before the
		// service answers.
		rankingController.updateCallback.onResult(result, bundle);
	}
}
