package org.pelrirel.android.v6.mvc.controller.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the raw result to the controller's updateCallback with a null bundle.
 */
public final class PrivateMessagesController$10 extends AbstractAsyncServiceCallback {

	public PrivateMessagesController$10(PrivateMessagesController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	final PrivateMessagesController controller;

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The result is sent only while callback is set.
		if (callback != null) {
			controller.updateCallback.onResult(result, null);
		}
	}

}
