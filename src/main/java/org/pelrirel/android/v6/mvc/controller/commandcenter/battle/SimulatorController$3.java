package org.pelrirel.android.v6.mvc.controller.commandcenter.battle;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes the result and the construction Bundle straight to updateCallback, with no callback
 * check.
 */
public final class SimulatorController$3 extends AbstractAsyncServiceCallback {

	final Bundle args;
	final SimulatorController controller;

	public SimulatorController$3(SimulatorController controller, Controller.ControllerListener controllerlistener, Bundle bundle) {
		super(controllerlistener);
		this.controller = controller;
		args = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		controller.updateCallback.onResult(result, args);
	}
}
