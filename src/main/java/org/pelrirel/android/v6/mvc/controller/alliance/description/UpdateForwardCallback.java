/*
 * Passes each service reply to the updateCallback of the AllianceDescriptionController it holds,
 * with null as the second argument and no ViewRequest.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.description;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UpdateForwardCallback extends AbstractAsyncServiceCallback {
	final AllianceDescriptionController outer;

	public UpdateForwardCallback(AllianceDescriptionController allianceDescriptionController, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		outer = allianceDescriptionController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// updateCallback is read when the reply arrives, so a reply that comes while it is null is
		// dropped.
		if (outer.updateCallback != null) {
			outer.updateCallback.onResult(entity, null);
		}
	}
}
