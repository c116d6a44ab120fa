/*
 * Passes a ranking service result unchanged to RankingController's updateCallback, with a null
 * bundle because no id goes along.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RankingForwardCallback extends AbstractAsyncServiceCallback {

	final RankingController rankingController;

	public RankingForwardCallback(RankingController rankingController,
			ControllerListener listener) {
		super(listener);
		this.rankingController = rankingController;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// The inherited callback field plays no part here; updateCallback must be non-null when
		// the result arrives.
		rankingController.updateCallback.onResult(result, null);
	}
}
