package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CommandCenterController$1 extends
		AbstractAsyncServiceCallback {
	
	public CommandCenterController$1(final CommandCenterController controller,
			Controller.ControllerListener callback) {
		super(callback);
		this.controller = controller;
	}

	/**
	 * The result goes to the controller's updateCallback with a null bundle, instead of being
	 * wrapped in a ViewRequest for a new view.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			this.controller.updateCallback.onResult(result, null);
		}
	}

	final CommandCenterController controller;
}
