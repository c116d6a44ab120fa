package org.pelrirel.android.v6.mvc.controller.commandcenter.battle;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

/**
 * Opens AttackView with the result and the Bundle given at construction.
 */
public final class SimulatorController$4 extends AbstractAsyncServiceCallback {

	final Bundle args;
	final SimulatorController controller;

	public SimulatorController$4(SimulatorController controller, Controller.ControllerListener controllerlistener, Bundle bundle) {
		super(controllerlistener);
		this.controller = controller;
		args = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The result must be an AttackEntity or the cast throws ClassCastException. Nothing is
			// shown when no callback is attached.
			ViewRequest request = new ViewRequest<>(AttackView.class,
					(AttackEntity) result, args);
			callback.onResult(request);
		}
	}
}
