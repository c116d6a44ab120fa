/*
 * Does the same forwarding as the alliance variant, but the bundle holds the user id under
 * "userId" before the result and bundle go to RankingController's updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingUserCallback extends AbstractAsyncServiceCallback {

	final RankingController rankingController;
	final int userId;

	public RankingUserCallback(RankingController rankingController,
			ControllerListener listener, int userId) {
		super(listener);
		this.rankingController = rankingController;
		this.userId = userId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Each result gets a new Bundle, so results never share one; updateCallback is not
		// null-checked and must be set by then.
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		rankingController.updateCallback.onResult(result, bundle);
	}
}
