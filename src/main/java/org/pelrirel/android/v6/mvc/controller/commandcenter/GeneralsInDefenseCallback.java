/*
 * Wraps an asynchronous service result, cast to GeneralsInDefenseEntity, in a request for
 * GeneralsInDefenseView. It hands the request to the inherited callback only when that callback is
 * set, and attaches no extras.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;

public final class GeneralsInDefenseCallback extends AbstractAsyncServiceCallback {
	private final DeploymentController controller;

	public GeneralsInDefenseCallback(DeploymentController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					GeneralsInDefenseView.class,
					(GeneralsInDefenseEntity) serializable);
			callback.onResult(request);
		}
	}
}
