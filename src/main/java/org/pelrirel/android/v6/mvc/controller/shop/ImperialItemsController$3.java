package org.pelrirel.android.v6.mvc.controller.shop;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;

/**
 * Service callback that opens the {@link HotOffersView} with the service
 * result.
 */
public final class ImperialItemsController$3 extends
		AbstractAsyncServiceCallback {

	final ImperialItemsController controller;

	/**
	 * The listener goes to the base class, and the controller is only stored.
	 */
	public ImperialItemsController$3(ImperialItemsController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	/**
	 * Wraps any result, without a type check, in a request for HotOffersView. Without a callback
	 * the result is dropped.
	 */
	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					HotOffersView.class, result);
			callback.onResult(request);
		}
	}
}
