/*
 * Wraps an asynchronous service result, cast to GovernorsEntity, in a request for GovernorsView
 * with no extras. The request goes to the inherited callback only when that callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GovernorsView;

public final class GovernorsCallback extends AbstractAsyncServiceCallback {
	private final DeploymentController controller;

	public GovernorsCallback(DeploymentController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					GovernorsView.class, (GovernorsEntity) serializable);
			callback.onResult(request);
		}
	}
}
