/*
 * Service callback that passes each result, with no bundle, to the updateCallback of the
 * MissionSpyController it was built with.
 */
package org.pelrirel.android.v6.mvc.controller.missions.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MissionSpyCallback2 extends AbstractAsyncServiceCallback {
	final MissionSpyController controller;

	public MissionSpyCallback2(MissionSpyController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Delivery only happens while callback is set, yet the result goes to
		// controller.updateCallback, not to callback, so no ViewRequest is built.
		if (callback != null) {
			controller.updateCallback.onResult(result, null);
		}
	}
}
