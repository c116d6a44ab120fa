/*
 * Builds and starts imperial road requests whose results open ImperialRoadScreen.
 * createRoadService returns an ImperialRoadAsyncService whose callback wraps each result, together
 * with the given Bundle, in a ViewRequest. startRoadBuild uses that service to call build.
 * ImperialRoadScreenCallback does the same wrapping as a named class that takes the Bundle in its
 * constructor.
 */
package org.pelrirel.android.v6.mvc.controller.commerce;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadScreen;

public final class ImperialRoadController extends BaseController {

	/**
	 * Each call builds a new service, so the args given here travel only with this build's result.
	 */
	public final void startRoadBuild(int id, final Bundle args) {
		ImperialRoadAsyncService asyncService = createRoadService(args);
		asyncService.build(id);
	}

	/**
	 * The anonymous callback captures args and reads it when the result arrives, not when the
	 * service is created.
	 */
	public final ImperialRoadAsyncService createRoadService(final Bundle args) {
		final ImperialRoadAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(
						ImperialRoadAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E result) {
								// When no callback is set, the result is dropped.
								if (callback != null) {
									ViewRequest request = new ViewRequest<>(
											ImperialRoadScreen.class, result, args);
									callback.onResult(request);
								}
							}
						});

		return asyncService;
	}

	public static final class ImperialRoadScreenCallback extends AbstractAsyncServiceCallback {

		final Bundle args;
		final ImperialRoadController controller;

		public ImperialRoadScreenCallback(ImperialRoadController controller, Controller.ControllerListener controllerlistener,
				Bundle bundle) {
			super(controllerlistener);
			this.controller = controller;
			args = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						ImperialRoadScreen.class, result, args);
				callback.onResult(request);
			}
	    }
	}
}
