/*
 * Passes a deployment service reply to the view layer. When callback is non-null, the result is
 * cast to DeploymentEntity and delivered inside a ViewRequest for DeploymentView.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.deployment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;

public final class DeploymentController$3 extends AbstractAsyncServiceCallback {
	final DeploymentController val$controller;

	public DeploymentController$3(DeploymentController controller, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.val$controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// If callback is null the reply is ignored. A reply of another type throws
		// ClassCastException at the cast below.
		if (callback != null) {
			ViewRequest<DeploymentEntity> request = new ViewRequest<DeploymentEntity>(DeploymentView.class,
					(DeploymentEntity) result);
			callback.onResult(request);
		}
	}
}
