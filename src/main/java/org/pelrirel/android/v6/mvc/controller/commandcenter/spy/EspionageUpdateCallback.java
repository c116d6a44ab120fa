/*
 * Sends every service result straight to the espionage controller's updateCallback with a null
 * bundle, with no check on the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EspionageUpdateCallback extends AbstractAsyncServiceCallback {
	final EspionageController controller;
	
	public EspionageUpdateCallback(EspionageController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E data) {
		controller.updateCallback.onResult(data, null);
	}
}
