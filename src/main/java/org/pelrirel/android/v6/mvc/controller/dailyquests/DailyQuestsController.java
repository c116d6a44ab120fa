package org.pelrirel.android.v6.mvc.controller.dailyquests;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;

public final class DailyQuestsController extends BaseController {

	/**
	 * Each call builds a new service whose results go to updateCallback, with the payable source
	 * stored under claim_source in the extras.
	 */
	public final DailyQuestsAsyncService getClaimService(int payableSource) {
		Bundle extras = new Bundle();
		extras.putInt("claim_source", payableSource);
		return AsyncServiceFactory.createAsyncService(
				DailyQuestsAsyncService.class, new UpdateAsyncServiceCallback(
						listener, updateCallback, extras) {
					// Overridden with an empty body, so starting the call triggers nothing here.
					@Override
					public final void onServiceCallStart() {
					}
				});
	}
}
