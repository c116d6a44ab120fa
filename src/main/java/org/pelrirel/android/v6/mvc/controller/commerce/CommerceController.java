/*
 * Holds two callbacks that turn commerce service results into ViewRequests and hand them to the
 * inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.commerce;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commerce.CommercialItineraryView;

/**
 * Adds no methods; its behaviour comes from BaseController and its nested callbacks.
 */
public final class CommerceController extends BaseController {
	

	public static final class BuildScreenCallback extends AbstractAsyncServiceCallback {

		final CommerceController controller;
		/**
		 * The view class the ViewRequest targets, so the same callback type can open whichever
		 * view the caller passes in.
		 */
		final Class viewClass;

		public BuildScreenCallback(CommerceController controller, Controller.ControllerListener listener, Class clazz) {
			super(listener);
			this.controller = controller;
			viewClass = clazz;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// Nothing happens when no callback is set; otherwise the result is cast to
			// BuildScreenEntity, which throws ClassCastException for any other type.
			if (callback != null) {
				BuildScreenEntity bse = (BuildScreenEntity) result;
				ViewRequest request = new ViewRequest<BuildScreenEntity>(viewClass, bse);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Opens CommercialItineraryView with the result cast to RoadsItinerariesEntity, but only when
	 * the inherited callback is set.
	 */
	public static final class ItineraryCallback extends AbstractAsyncServiceCallback {

		final CommerceController controller;

		public ItineraryCallback(CommerceController controller, Controller.ControllerListener controllerlistener) {
			super(controllerlistener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				RoadsItinerariesEntity entity = (RoadsItinerariesEntity) result;
				ViewRequest request = new ViewRequest<>(CommercialItineraryView.class, entity);
				callback.onResult(request);
			}
		}
	}
}
