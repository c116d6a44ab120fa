/*
 * Builds a request for CommandCenterHomeView from an asynchronous service result cast to
 * CommandCenterEntity, and hands it to the inherited callback if one is set.
 * RepairFortressCallback and RetreatChangeCallback build the same view and entity pair.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;

public final class CommandCenterLoadCallback extends AbstractAsyncServiceCallback {
	private final DeploymentController controller;

	public CommandCenterLoadCallback(DeploymentController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			// A result that is not a CommandCenterEntity throws ClassCastException here, while
			// null passes the cast.
			ViewRequest vr = new ViewRequest<>(CommandCenterHomeView.class, (CommandCenterEntity) serializable);
			callback.onResult(vr);
		}
	}
}
