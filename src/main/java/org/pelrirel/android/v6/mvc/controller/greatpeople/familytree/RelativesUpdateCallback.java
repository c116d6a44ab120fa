/*
 * Hands a service result to RelativesController's updateCallback with no bundle of arguments.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RelativesUpdateCallback extends
		AbstractAsyncServiceCallback {

	final RelativesController controller;

	public RelativesUpdateCallback(RelativesController controller,
			ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		controller.updateCallback.onResult(serializable, null);
	}
}
