/*
 * Holds the controller and a caller-supplied Bundle. Each non-null reply becomes one ViewRequest,
 * which is passed to the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.description;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.alliancedescription.AllianceDescriptionView;

/**
 * Shows the reply in the fork AllianceDescriptionView. The Bundle given at construction is reused
 * unchanged as the view's arguments.
 */
public final class ForkDescriptionCallback extends AbstractAsyncServiceCallback {
	final AllianceDescriptionController outer;
	/**
	 * Stored as given without a check, so a null Bundle reaches the ViewRequest as null.
	 */
	final Bundle requestBundle;

	public ForkDescriptionCallback(AllianceDescriptionController allianceDescriptionController, Controller.ControllerListener controllerListener, Bundle bundle) {
		super(controllerListener);
		outer = allianceDescriptionController;
		requestBundle = bundle;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final <E extends Serializable> void onServiceResult(E entity) {
		// A null reply is skipped here, unlike in the controller's anonymous callbacks. A non-null
		// reply that is not an AllianceDescriptionEntity fails at the cast with
		// ClassCastException.
		if (callback != null && entity != null) {
			ViewRequest v = new ViewRequest<>(AllianceDescriptionView.class, (AllianceDescriptionEntity) entity, requestBundle);
			callback.onResult(v);
		}
	}
}
