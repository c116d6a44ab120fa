package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes each reply entity to the controller's updateCallback with no arguments, but only while
 * callback is set.
 */
public final class SocialController$1 extends AbstractAsyncServiceCallback {
	final SocialController controller;

	public SocialController$1(final SocialController controller, final Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E entity) {
		if (callback != null) {
			controller.updateCallback.onResult(entity, null);
		}
	}
}
