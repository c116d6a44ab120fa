package org.pelrirel.android.v6.mvc.controller.login.register;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands a registration check (name, mail) or a registration to the screen that registered itself
 * as the controller's updateCallback.
 */
public final class RegisterUserCallback extends AbstractAsyncServiceCallback {
	private final RegisterBaseController controller;

	public RegisterUserCallback(RegisterBaseController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		if (callback != null && controller.updateCallback != null) {
			controller.updateCallback.onResult(result, null);
		}
	}
}
