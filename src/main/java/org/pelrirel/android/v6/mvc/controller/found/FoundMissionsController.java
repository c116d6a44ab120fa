/*
 * Provides a single missions entry point that FoundMissionsMessageCallback and
 * FoundMissionsMessageCallback2 call once a reply has no messages.
 */
package org.pelrirel.android.v6.mvc.controller.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class FoundMissionsController extends BaseController {
	/**
	 * Loads personal missions and opens MissionsFragment. hasAlliance is read from isInAlliance()
	 * when the reply arrives, not when the request is sent.
	 */
	public final void showPersonalMissions() {
		// The request is sent right away and nothing is returned. If callback is null when the
		// reply arrives, the response is dropped without a view request.
		AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E response) {
						if (callback != null) {
							boolean isInAlliance = PelriRelV6App
									.isInAlliance();
							Bundle args = new Bundle();
							args.putBoolean("hasAlliance", isInAlliance);
							// The raw reply, whatever its type, becomes the view's data; only the
							// argument bundle is built here.
							ViewRequest<E> viewRequest = new ViewRequest<E>(
									MissionsFragment.class, response, args);
							callback.onResult(viewRequest);
						}
					}
				}).loadPersonalMissions();
	}
}
