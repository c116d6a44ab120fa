/*
 * Forwards a service result to the espionage controller's updateCallback with a new bundle
 * carrying the user id given at construction under "userId". A fresh bundle per result keeps one
 * call's extras out of the next.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EspionageUserCallback extends AbstractAsyncServiceCallback {
	final EspionageController controller;
	final int userId;
	
	public EspionageUserCallback(EspionageController controller, Controller.ControllerListener listener, int userId) {
		super(listener);
		this.controller = controller;
		this.userId = userId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E data) {
		final Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		controller.updateCallback.onResult(data, bundle);
	}
}
