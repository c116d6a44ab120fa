package org.pelrirel.android.v6.mvc.controller.commerce;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadScreen;

/**
 * Opens ImperialRoadScreen with the result and the construction Bundle. Does nothing when no
 * callback is attached.
 */
public final class ImperialRoadController$2 extends AbstractAsyncServiceCallback {

	final Bundle args;
	final ImperialRoadController controller;

	public ImperialRoadController$2(ImperialRoadController controller, Controller.ControllerListener controllerlistener,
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
