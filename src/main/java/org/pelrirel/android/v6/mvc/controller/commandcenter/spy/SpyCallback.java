/*
 * Forwards a result to EspionageController3's updateCallback with a null bundle, but only when the
 * inherited callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpyCallback extends AbstractAsyncServiceCallback {

	final EspionageController3 controller;

	public SpyCallback(EspionageController3 controller, ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// The check reads the inherited callback while delivery goes to updateCallback, so when
		// callback is null the result is dropped.
		if (callback != null) {
			controller.updateCallback.onResult(entity, null);
		}
	}
}
