/*
 * Passes any service result, uncast, to the controller's updateCallback along with the bundle
 * given at construction, exactly as BundleUpdateForwardCallback does.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UpdateForwardCallback extends AbstractAsyncServiceCallback {
	final ActionController controller;
	final Bundle bundle;

	public UpdateForwardCallback(ActionController controller, Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
        this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		// updateCallback is read from the controller when the result arrives, so it has to be set
		// by then.
		controller.updateCallback.onResult(entity, bundle);
	}
}
