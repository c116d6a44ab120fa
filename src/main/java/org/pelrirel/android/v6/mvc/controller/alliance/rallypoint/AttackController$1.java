package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AttackController$1 extends
		AbstractAsyncServiceCallback {
	
	public AttackController$1(final AttackController controller,
			Controller.ControllerListener callback) {
		super(callback);
		this.controller = controller;
	}

	/**
	 * The result goes straight to updateCallback with no bundle, instead of being wrapped in a
	 * ViewRequest.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			this.controller.updateCallback.onResult(result, null);
		}
	}

	final AttackController controller;
}
