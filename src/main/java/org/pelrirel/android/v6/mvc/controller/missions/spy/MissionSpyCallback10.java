/*
 * Service callback that wraps each result in a ViewRequest for SimulatorTabsFragment and hands
 * that request to callback, so the reply becomes a screen request rather than an update.
 */
package org.pelrirel.android.v6.mvc.controller.missions.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabsFragment;

public final class MissionSpyCallback10 extends AbstractAsyncServiceCallback {
	final MissionSpyController controller;

	public MissionSpyCallback10(MissionSpyController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// No bundle is attached, so the fragment receives only the service result; the result
			// is not cast, so its type is whatever the service returned.
			ViewRequest request = new ViewRequest<>(
					SimulatorTabsFragment.class, result);
			callback.onResult(request);
		}
	}
}
