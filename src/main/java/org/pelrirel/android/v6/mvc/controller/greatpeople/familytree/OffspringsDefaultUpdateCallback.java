/*
 * Sends every service result to the OffspringsController's inherited updateCallback, with no
 * bundle, instead of producing a view request.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OffspringsDefaultUpdateCallback extends AbstractAsyncServiceCallback {
	final OffspringsController controller;

	public OffspringsDefaultUpdateCallback(final OffspringsController offspringsController, final ControllerListener controllerListener) {
		super(controllerListener);
		this.controller = offspringsController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E e) {
		// callback is not consulted, so forwarding happens even when no listener is set. Null
		// occupies the bundle argument.
		this.controller.updateCallback.onResult(e, null);
	}
}
