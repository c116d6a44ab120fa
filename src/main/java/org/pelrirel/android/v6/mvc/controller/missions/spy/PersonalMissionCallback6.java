/*
 * Service callback that forwards each result, with no bundle, to the updateCallback of the
 * PersonalMissionController it was built with.
 */
package org.pelrirel.android.v6.mvc.controller.missions.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PersonalMissionCallback6 extends AbstractAsyncServiceCallback {
	final PersonalMissionController controller;

	public PersonalMissionCallback6(PersonalMissionController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Forwarding happens only while callback is set, but the result goes to
		// controller.updateCallback instead of callback.
		if (callback != null) {
			controller.updateCallback.onResult(result, null);
		}
	}
}
