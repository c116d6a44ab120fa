package org.pelrirel.android.v6.mvc.controller.holding;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

/**
 * Opens AttackView with the loaded AttackEntity and the bundle given at construction. Only
 * callback is checked, so a null result still yields a request.
 */
public final class AttackController$1 extends AbstractAsyncServiceCallback {
	final AttackController attackController;
	final Bundle bundle;

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<AttackEntity> request = new ViewRequest<AttackEntity>(
					AttackView.class, (AttackEntity) result, bundle);
			callback.onResult(request);

		}
	}

	public AttackController$1(
			final AttackController attackController,
			org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener cListener,
			final Bundle bundle) {
		super(cListener);
		this.attackController = attackController;
		// The bundle stored here is the same object the view request later receives.
		this.bundle = bundle;
	}
}
