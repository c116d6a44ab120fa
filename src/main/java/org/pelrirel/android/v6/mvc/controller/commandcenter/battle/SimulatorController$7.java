package org.pelrirel.android.v6.mvc.controller.commandcenter.battle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SimulatorController$7 extends AbstractAsyncServiceCallback {

	final SimulatorController controller;

	public SimulatorController$7(SimulatorController controller, Controller.ControllerListener controllerlistener) {
		this.controller = controller;
		super(controllerlistener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The update receives a null Bundle, so the receiver has to handle null arguments.
		controller.updateCallback.onUpdate(result, null);
	}
}
