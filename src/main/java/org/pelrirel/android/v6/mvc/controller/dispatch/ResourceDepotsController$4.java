package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.resourcedepots.ResourceDepotView;

/**
 * Callback that opens ResourceDepotView with a depot result.
 */
public final class ResourceDepotsController$4 extends AbstractAsyncServiceCallback {

	final ResourceDepotsController controller;

	public ResourceDepotsController$4(ResourceDepotsController controller, ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// With no callback set, the result is dropped and nothing is shown.
		if (callback != null){
			// A result of any type other than ResourceDepotEntity makes this cast throw
			// ClassCastException.
			ViewRequest viewRequest = new ViewRequest(ResourceDepotView.class, (ResourceDepotEntity)result);
		    callback.onResult(viewRequest);
		}
	}
}
