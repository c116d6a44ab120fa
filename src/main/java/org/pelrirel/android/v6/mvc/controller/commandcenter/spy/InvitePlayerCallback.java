/*
 * Forwards a result unchanged to MassEspionagePlayerController's updateCallback with a null
 * bundle.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class InvitePlayerCallback extends AbstractAsyncServiceCallback {

	final MassEspionagePlayerController controller;

	public InvitePlayerCallback(MassEspionagePlayerController controller,
			ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// The inherited callback is not checked, so every result is forwarded.
		controller.updateCallback.onResult(entity, null);
	}
}
