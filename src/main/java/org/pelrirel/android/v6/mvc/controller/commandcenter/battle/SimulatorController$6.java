package org.pelrirel.android.v6.mvc.controller.commandcenter.battle;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SimulatorController$6 extends AbstractAsyncServiceCallback {

	final int allianceId;
	final SimulatorController controller;

	public SimulatorController$6(SimulatorController controller, Controller.ControllerListener controllerlistener, int i) {
		super(controllerlistener);
		this.controller = controller;
		allianceId = i;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Each result gets a new Bundle holding only the alliance id under "allianceId", passed to
		// updateCallback.
		Bundle bundle = new Bundle();
		bundle.putInt("allianceId", allianceId);
		controller.updateCallback.onResult(result, bundle);
	}
}
