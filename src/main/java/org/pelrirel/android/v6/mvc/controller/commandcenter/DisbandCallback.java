/*
 * Converts an asynchronous service result into a request for DisbandArmyView, casting it to
 * DisbandArmyEntity, and passes that request to the inherited callback with no extras.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView;

public final class DisbandCallback extends AbstractAsyncServiceCallback {
	private final DeploymentController controller;

	public DisbandCallback(DeploymentController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		// A result of another type throws ClassCastException, while null passes the cast.
		ViewRequest request = new ViewRequest<>(DisbandArmyView.class, (DisbandArmyEntity) serializable);
		// The callback is invoked unconditionally, so it must be set before the service delivers
		// its result.
		callback.onResult(request);
	}
}
