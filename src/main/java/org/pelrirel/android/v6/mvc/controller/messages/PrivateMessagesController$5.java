package org.pelrirel.android.v6.mvc.controller.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the raw result to the controller's updateCallback with a null bundle.
 */
public final class PrivateMessagesController$5 extends AbstractAsyncServiceCallback {

	public PrivateMessagesController$5(PrivateMessagesController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	final PrivateMessagesController controller;

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The gate here is updateCallback itself, not callback.
		if (controller.updateCallback != null) {
			controller.updateCallback.onResult(result, null);
		}
	}

}
