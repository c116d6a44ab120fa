package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the raw service entity to the controller's updateCallback without wrapping it in a view
 * request.
 */
public final class RallyPointResultCallback extends AbstractAsyncServiceCallback {

	final RallyPointController controller;

	public RallyPointResultCallback(RallyPointController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			controller.updateCallback.onResult(entity, null);
		}
	}
}
