package org.pelrirel.android.v6.mvc.controller.tavern;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes a tavern result to the owning controller's updateCallback with no second argument.
 */
public final class TavernController$4 extends AbstractAsyncServiceCallback {
	final /* synthetic */TavernController controller;

	public TavernController$4(final TavernController tavernController,
			final ControllerListener c) {
		super(c);
		this.controller = tavernController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The update runs only while a callback is attached.
		if (callback != null) {
			controller.updateCallback.onResult(result, null);
		}
	}
}
