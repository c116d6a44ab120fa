/*
 * Forwards each service reply to the updateCallback of the AllianceDescriptionEditController it
 * was built with, without building a ViewRequest or using the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.description;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EditForwardCallback extends AbstractAsyncServiceCallback {
	final AllianceDescriptionEditController outer;

	public EditForwardCallback(AllianceDescriptionEditController allianceDescriptionEditController, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		outer = allianceDescriptionEditController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// The entity goes through as is, with null as the second argument.
		outer.updateCallback.onResult(entity, null);
	}
}
