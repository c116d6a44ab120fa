package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ResourceDepotsController$3 extends AbstractAsyncServiceCallback {

	final ResourceDepotsController controller;

	public ResourceDepotsController$3(ResourceDepotsController controller, ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Reads updateCallback through the stored controller. Nothing happens unless both
		// callbacks are set, and null is always passed second.
		if ((callback != null) && (controller.updateCallback != null))
			controller.updateCallback.onResult(result, null);
	}
}
