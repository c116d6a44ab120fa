package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards every reply to updateCallback with no arguments. There is no check on callback here,
 * unlike SocialController$1.
 */
public final class SocialController$16 extends AbstractAsyncServiceCallback {
		final SocialController controller;
		
		public SocialController$16(final SocialController controller, final Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}
		
		@Override
		public final <E extends Serializable> void onServiceResult(final E entity) {
			controller.updateCallback.onResult(entity, null);
		}
}
