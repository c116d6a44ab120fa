/*
 * Forwards each service result unchanged to the alliance controller's inherited updateCallback.
 * Nothing is forwarded while the inherited callback field is null.
 */
package org.pelrirel.android.v6.mvc.controller.alliance3;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceCallback2 extends AbstractAsyncServiceCallback {
	final AllianceController controller;

	public AllianceCallback2(final AllianceController controller,
			final Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// Parameters are passed as null, so the receiver gets only the result.
			controller.updateCallback.onResult(result, null);
		}
	}
}
