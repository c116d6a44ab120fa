/*
 * Forwards a service result, uncast, to the controller's updateCallback with a null second
 * argument, and skips it when updateCallback is unset; the inherited callback is not used.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SearchResultCallback extends AbstractAsyncServiceCallback {
	final FastSearchController controller;

	public SearchResultCallback(FastSearchController controller,
			Controller.ControllerListener params) {
		super(params);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		if (controller.updateCallback != null) {
			controller.updateCallback.onResult(result, null);
		}
	}
}
