/*
 * Passes an asynchronous service result, uncast and without extras, to the inherited callback as a
 * request for EspionageView2. When that callback is null, nothing is sent.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView2;

public final class EspionageCallback extends AbstractAsyncServiceCallback {
	private final DeploymentController controller;

	public EspionageCallback(DeploymentController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					EspionageView2.class, serializable);
			callback.onResult(request);
		}
	}
}
