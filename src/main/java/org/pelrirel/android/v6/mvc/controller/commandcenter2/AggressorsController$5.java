package org.pelrirel.android.v6.mvc.controller.commandcenter2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AggressorsController$5 extends AbstractAsyncServiceCallback {
	final AggressorsController controller;

	public AggressorsController$5(AggressorsController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}
	
	/**
	 * Forwards the result to updateCallback with a null bundle, whether or not callback is set.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		controller.updateCallback.onResult(serializable, null);
	}
}
