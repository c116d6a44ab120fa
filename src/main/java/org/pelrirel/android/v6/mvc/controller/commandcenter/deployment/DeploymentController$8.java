package org.pelrirel.android.v6.mvc.controller.commandcenter.deployment;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;

/**
 * Clears the captured list before showing the new deployment. The list stays untouched when no
 * callback is attached.
 */
public final class DeploymentController$8 extends AbstractAsyncServiceCallback {
	final DeploymentController val$controller;
	final ArrayList val$items;

	public DeploymentController$8(DeploymentController controller, Controller.ControllerListener controllerListener, ArrayList arrayList) {
		super(controllerListener);
		this.val$controller = controller;
		this.val$items = arrayList;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (this.callback != null) {
			// This empties the caller's own list, not a copy.
			this.val$items.clear();
			ViewRequest request = new ViewRequest<>(DeploymentView.class,
					(DeploymentEntity) result);
			this.callback.onResult(request);
		}
	}
}
