package org.pelrirel.android.v6.mvc.controller.commandcenter.battle;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the result and the Bundle given at construction, unchanged, to the controller's
 * updateCallback.
 */
public final class SimulatorController$1 extends AbstractAsyncServiceCallback {

	final Bundle args;
	final SimulatorController controller;

	public SimulatorController$1(SimulatorController controller, Controller.ControllerListener controllerlistener, Bundle bundle) {
		super(controllerlistener);
		this.controller = controller;
		args = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		controller.updateCallback.onResult(result, args);
	}
}
