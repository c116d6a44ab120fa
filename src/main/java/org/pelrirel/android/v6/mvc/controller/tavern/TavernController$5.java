package org.pelrirel.android.v6.mvc.controller.tavern;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Same behaviour as TavernController$4: the result reaches the owner's updateCallback only while a
 * callback is set.
 */
public final class TavernController$5 extends AbstractAsyncServiceCallback {
	final /* synthetic */TavernController controller;

	public TavernController$5(final TavernController tavernController,
			final ControllerListener c) {
		super(c);
		this.controller = tavernController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			controller.updateCallback.onResult(result, null);
		}
	}
}
