/*
 * Callback that turns an asynchronous service result into a request to show TavernTicketsView,
 * then passes that request to the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.tavern;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.tavern.TavernTicketsView;

public final class TavernController$2 extends AbstractAsyncServiceCallback {
	/**
	 * Owning controller, stored once by the constructor.
	 */
	final /* synthetic */TavernController controller;

	public TavernController$2(final TavernController tavernController,
			final ControllerListener c) {
		super(c);
		this.controller = tavernController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// With no callback set the result is dropped, so nothing is shown.
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(TavernTicketsView.class,
					result);
			callback.onResult(request);
		}
	}
}
