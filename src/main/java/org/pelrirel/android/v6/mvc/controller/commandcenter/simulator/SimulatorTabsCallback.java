/*
 * Forwards a service result, whatever its type, as a request to show the simulator tabs view along
 * with the bundle supplied at construction. When the inherited callback is null the result is
 * dropped and nothing is sent.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabsFragment;

public final class SimulatorTabsCallback extends AbstractAsyncServiceCallback {
	final SimulatorController controller;
	final Bundle bundle;
	
	public SimulatorTabsCallback(SimulatorController controller, Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}
	
	@Override
	public <E extends Serializable> void onServiceResult(E data) {
		if(callback != null) {
			callback.onResult(new ViewRequest<>(
					SimulatorTabsFragment.class, data, bundle));
		}
	}
}
