package org.pelrirel.android.v6.mvc.controller.commandcenter.battle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SimulatorController$7 extends AbstractAsyncServiceCallback {

	final SimulatorController controller;

	public SimulatorController$7(SimulatorController controller, Controller.ControllerListener controllerlistener) {
		super(controllerlistener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The update receives a null Bundle, so the receiver has to handle null arguments.
		controller.updateCallback.onResult(result, null);
	}
}
