/*
 * Forwards any result to EspionageController3's updateCallback with a null bundle. It is used by
 * sendSpies(int, SpyUser, SpyAlliance, ArrayList) and by invite.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SimpleCallback extends AbstractAsyncServiceCallback {

	final EspionageController3 controller;

	public SimpleCallback(EspionageController3 controller,
			ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// There is no callback check, so the reply is forwarded even when the inherited callback
		// is null.
		controller.updateCallback.onResult(entity, null);
	}
}
