/*
 * Passes a service result to the espionage controller's updateCallback along with the bundle
 * supplied at construction, unchanged. The inherited callback acts only as a gate: when it is
 * null, the result is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EspionageBundleCallback extends AbstractAsyncServiceCallback {
	final EspionageController controller;
	final Bundle bundle;
	
	public EspionageBundleCallback(EspionageController controller, Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E data) {
		if (callback != null) {
			controller.updateCallback.onResult(data, bundle);
		}
	}
}
