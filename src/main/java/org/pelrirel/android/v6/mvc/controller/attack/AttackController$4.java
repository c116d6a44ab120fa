package org.pelrirel.android.v6.mvc.controller.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

/**
 * Like AttackController$3, but it sends the bundle as given. The tab shown is whatever the caller
 * already put in it.
 */
public final class AttackController$4 extends AbstractAsyncServiceCallback {
	final AttackController val$controller;
	final Bundle val$bundle;

	public AttackController$4(AttackController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
		super(controllerListener);
		this.val$controller = controller;
		this.val$bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					MissionsFragment.class, result, val$bundle);
			callback.onResult(request);
		}
	}
}
