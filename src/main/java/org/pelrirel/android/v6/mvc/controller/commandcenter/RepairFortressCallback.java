/*
 * Casts an asynchronous service result to CommandCenterEntity and sends a request for
 * CommandCenterHomeView to the inherited callback, if one is set. This is the same view and entity
 * that CommandCenterLoadCallback uses.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;

public final class RepairFortressCallback extends AbstractAsyncServiceCallback {
	private final DeploymentController controller;

	public RepairFortressCallback(DeploymentController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			// A result of another type throws ClassCastException here, while null passes the cast.
			ViewRequest request = new ViewRequest<>(CommandCenterHomeView.class, (CommandCenterEntity) serializable);
			callback.onResult(request);
		}
	}
}
