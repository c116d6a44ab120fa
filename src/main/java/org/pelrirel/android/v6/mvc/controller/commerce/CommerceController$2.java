package org.pelrirel.android.v6.mvc.controller.commerce;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commerce.CommercialItineraryView;

/**
 * Opens CommercialItineraryView with the road itineraries result.
 */
public final class CommerceController$2 extends AbstractAsyncServiceCallback {

	final CommerceController controller;

	public CommerceController$2(CommerceController controller, Controller.ControllerListener controllerlistener) {
		super(controllerlistener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The result must be a RoadsItinerariesEntity or the cast throws. Nothing is shown
			// without a callback.
			RoadsItinerariesEntity entity = (RoadsItinerariesEntity) result;
			ViewRequest request = new ViewRequest<>(CommercialItineraryView.class, entity);
			callback.onResult(request);
		}
	}
}
