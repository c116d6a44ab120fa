/*
 * Forwards every service result to the controller's inherited updateCallback without building any
 * view request.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DefaultUpdateCallback extends AbstractAsyncServiceCallback {
	final FamilyTreeController controller;

	public DefaultUpdateCallback(final FamilyTreeController familyTreeController, final ControllerListener controllerListener) {
		super(controllerListener);
		this.controller = familyTreeController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E e) {
		// No check on callback is made, so the result is forwarded even when no listener is set.
		// Null goes where the userId variants pass a Bundle.
		this.controller.updateCallback.onResult(e, null);
	}
}
