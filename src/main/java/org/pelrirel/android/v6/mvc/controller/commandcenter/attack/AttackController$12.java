package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class AttackController$12 extends AbstractAsyncServiceCallback {
	final AttackController controller;
	final Bundle bundle;

	public AttackController$12(AttackController controller,
			Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}
	
	/**
	 * Leaves the bundle untouched, so MissionsFragment gets only the caller's keys. The result is
	 * passed on without a cast.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					MissionsFragment.class, serializable, bundle);
			callback.onResult(request);
		}
	}
}
