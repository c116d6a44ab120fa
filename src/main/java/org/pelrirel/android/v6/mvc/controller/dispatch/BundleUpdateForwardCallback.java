/*
 * Forwards any service result, uncast, to the owning ActionController's updateCallback, together
 * with the bundle given at construction.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class BundleUpdateForwardCallback extends
		AbstractAsyncServiceCallback {
	final ActionController controller;
	final Bundle bundle;

	public BundleUpdateForwardCallback(ActionController controller, Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
        // updateCallback is read from the controller at delivery time, so it must be set by then.
        controller.updateCallback.onResult(entity, bundle);
    }

}
