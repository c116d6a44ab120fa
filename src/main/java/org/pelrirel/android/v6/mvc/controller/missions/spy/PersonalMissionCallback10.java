/*
 * Service callback that forwards each result, with no bundle, to the updateCallback of the
 * PersonalMissionController it was built with.
 */
package org.pelrirel.android.v6.mvc.controller.missions.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PersonalMissionCallback10 extends AbstractAsyncServiceCallback {
	final PersonalMissionController controller;

	public PersonalMissionCallback10(PersonalMissionController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// There is no check on callback here, so the result is forwarded whenever onServiceResult
		// runs.
		controller.updateCallback.onResult(result, null);
	}
}
