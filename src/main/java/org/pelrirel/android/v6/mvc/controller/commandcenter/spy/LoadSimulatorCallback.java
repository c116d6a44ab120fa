/*
 * Sends a result to SimulatorTabsFragment as a ViewRequest through the inherited callback, and
 * does nothing when that callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabsFragment;

public final class LoadSimulatorCallback extends AbstractAsyncServiceCallback {

	final MassEspionagePlayerController controller;

	public LoadSimulatorCallback(MassEspionagePlayerController controller,
			ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			// The entity is passed without a cast, so a result of any Serializable type reaches
			// the fragment, with no bundle attached.
			ViewRequest request = new ViewRequest<Serializable>(
					SimulatorTabsFragment.class, entity);
			callback.onResult(request);
		}
	}
}
