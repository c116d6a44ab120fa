/*
 * Turns an asynchronous service result into a request to show AggressorsFragment. onServiceResult
 * casts the result to AggressorsEntity and hands it, with a one-flag extras bundle, to the
 * inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsFragment;

public final class AggressorsCallback extends AbstractAsyncServiceCallback {
	private final DeploymentController controller;

	public AggressorsCallback(DeploymentController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		// If no callback is set, the result is dropped and no view request is built.
		if (callback != null) {
			Bundle extras = new Bundle();
			// The flag is always true; the result's contents never change it.
			extras.putBoolean("go_to_aggressors", true);
			ViewRequest request = new ViewRequest<>(
					AggressorsFragment.class,
					(AggressorsEntity) serializable, extras);
			callback.onResult(request);
		}
	}
}
