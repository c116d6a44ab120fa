package org.pelrirel.android.v6.mvc.controller.holding;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the raw result to the controller's updateCallback with a null bundle, only when
 * callback is set. updateCallback must be non-null whenever callback is.
 */
public final class AttackController$2 extends AbstractAsyncServiceCallback {

	final AttackController attackController;
	
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			attackController.updateCallback.onResult(result, null);
		}
	}
	
	public AttackController$2(
			final AttackController attackController,
			org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener) {
		super(controllerlistener);
		this.attackController = attackController;
	}
}
