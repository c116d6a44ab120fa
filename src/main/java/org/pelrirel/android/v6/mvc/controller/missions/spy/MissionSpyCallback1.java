/*
 * Service callback that passes each result, with no bundle, to the updateCallback of the
 * MissionSpyController it was built with.
 */
package org.pelrirel.android.v6.mvc.controller.missions.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MissionSpyCallback1 extends AbstractAsyncServiceCallback {
	final MissionSpyController controller;

	public MissionSpyCallback1(MissionSpyController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Delivery is gated on callback being set, but the result goes to
		// controller.updateCallback rather than to callback, so it never turns into a ViewRequest.
		if (callback != null) {
			controller.updateCallback.onResult(result, null);
		}
	}
}
