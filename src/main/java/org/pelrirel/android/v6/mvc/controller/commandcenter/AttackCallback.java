/*
 * Wraps an asynchronous service result in a request for AttackView, cast to AttackEntity, with two
 * boolean extras. The request goes to the inherited callback, and nothing is sent when that
 * callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public final class AttackCallback extends AbstractAsyncServiceCallback {
	private final DeploymentController controller;

	public AttackCallback(DeploymentController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			Bundle extras = new Bundle();
			// Both flags are fixed for every result: from_command_center is true and
			// attack_from_global_map is false.
			extras.putBoolean("from_command_center", true);
			extras.putBoolean("attack_from_global_map", false);
			ViewRequest request = new ViewRequest<>(
					AttackView.class, (AttackEntity) serializable, extras);
			callback.onResult(request);
		}
	}
}
