package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AttackSpyController$1 extends
		AbstractAsyncServiceCallback {
	
	public AttackSpyController$1(final AttackSpyController controller,
			Controller.ControllerListener callback) {
		super(callback);
		this.controller = controller;
	}

	/**
	 * The result is forwarded to the controller's updateCallback with a null bundle, instead of
	 * opening another view.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			this.controller.updateCallback.onResult(result, null);
		}
	}

	final AttackSpyController controller;
}
