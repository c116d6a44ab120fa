package org.pelrirel.android.v6.mvc.controller.commandcenter.battle;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SimulatorController$5 extends AbstractAsyncServiceCallback {

	final int userId;
	final SimulatorController controller;

	public SimulatorController$5(SimulatorController controller, Controller.ControllerListener controllerlistener, int i) {
		super(controllerlistener);
		this.controller = controller;
		userId = i;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Each result gets a new Bundle holding only the user id under "userId", passed to
		// updateCallback.
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		controller.updateCallback.onResult(result, bundle);
	}
}
