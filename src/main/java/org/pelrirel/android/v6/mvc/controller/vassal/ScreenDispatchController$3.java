package org.pelrirel.android.v6.mvc.controller.vassal;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ScreenDispatchController$3 extends AbstractAsyncServiceCallback {
	final ScreenDispatchController controller;

	public ScreenDispatchController$3(
			ScreenDispatchController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Forwards the raw result to the controller's updateCallback, only while callback is set.
		if (this.callback != null)
			this.controller.updateCallback.onResult(result, null);
	}
}
