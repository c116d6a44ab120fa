/*
 * Starts the deployment load and turns its result into a request for DeploymentView.
 * loadDeployment builds DeploymentAsyncService through AsyncServiceFactory with a
 * DeploymentCallback that holds the caller's bundle and the controller's listener, then calls
 * load(). When the result arrives, the callback casts it to DeploymentEntity and sends it, with
 * that bundle, to its inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;

public final class DeploymentController extends BaseController {

	/**
	 * The bundle is not read here; it is stored in the callback and later used as the request's
	 * extras.
	 */
	public final void loadDeployment(Bundle bundle) {
		AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class,
				new DeploymentCallback(bundle, this.listener)).load();
	}

	/**
	 * Because this class is static, it keeps no reference to the enclosing controller; it holds
	 * only the bundle and the listener.
	 */
	private static class DeploymentCallback extends AbstractAsyncServiceCallback {
		private final Bundle bundle;

		DeploymentCallback(Bundle bundle, Controller.ControllerListener listener) {
			super(listener);
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						DeploymentView.class,
						(DeploymentEntity) serializable, bundle);
				callback.onResult(request);
			}
		}
	}
}
