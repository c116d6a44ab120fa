/*
 * Turns each non-null service reply into a ViewRequest for RequestedTypeView, tags it with a fixed
 * requested_type argument, and hands it to the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.description;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.view.requested.RequestedTypeView;

public final class ForkRequestCallback extends AbstractAsyncServiceCallback {
	final AllianceDescriptionController outer;

	public ForkRequestCallback(AllianceDescriptionController allianceDescriptionController, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		outer = allianceDescriptionController;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final <E extends Serializable> void onServiceResult(final E entity) {
		// Both the callback and the reply must be present. The entity is not cast, so any
		// Serializable reply is accepted, and requested_type is 101 for every reply.
		if (callback != null && entity != null) {
			Bundle arguments = new Bundle();
			arguments.putInt("requested_type", 101);
			ViewRequest viewRequest = new ViewRequest<>(RequestedTypeView.class, entity, arguments);
			callback.onResult(viewRequest);
		}
	}
}
