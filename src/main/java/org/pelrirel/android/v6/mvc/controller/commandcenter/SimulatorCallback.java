/*
 * Forwards an asynchronous service result, uncast and without extras, to the inherited callback as
 * a request for SimulatorTabsFragment. When that callback is null, the result is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabsFragment;

public final class SimulatorCallback extends AbstractAsyncServiceCallback {
	private final DeploymentController controller;

	public SimulatorCallback(DeploymentController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			ViewRequest viewRequest = new ViewRequest<>(
					SimulatorTabsFragment.class, serializable);
			callback.onResult(viewRequest);
		}
	}
}
