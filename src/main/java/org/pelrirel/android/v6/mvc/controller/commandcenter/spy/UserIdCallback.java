/*
 * Hands any result from EspionageController3.openPlayer to that controller's updateCallback with a
 * new Bundle carrying the user id under "userId".
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdCallback extends AbstractAsyncServiceCallback {

	final EspionageController3 controller;
	final int userId;

	public UserIdCallback(EspionageController3 controller,
			ControllerListener listener, int userId) {
		super(listener);
		this.controller = controller;
		this.userId = userId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// The inherited callback is not checked before forwarding.
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		controller.updateCallback.onResult(entity, bundle);
	}

}
