/*
 * Turns an asynchronous service result into a request to show the general picker view, casting the
 * data to an attack general entity and sending it with the bundle given at construction. Nothing
 * is sent when the inherited callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.GeneralPickerFragment;

public final class AttackGeneralCallback extends AbstractAsyncServiceCallback {
	final SimulatorController controller;
	final Bundle bundle;

	public AttackGeneralCallback(SimulatorController simulatorController,
			Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = simulatorController;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E data) {
		// A null result passes the cast and is forwarded as null, while a result of any other type
		// than AttackGeneralEntity throws ClassCastException here.
		if (callback != null) {
			callback.onResult(new ViewRequest<AttackGeneralEntity>(
					GeneralPickerFragment.class, (AttackGeneralEntity) data,
					bundle));
		}
	}
}
