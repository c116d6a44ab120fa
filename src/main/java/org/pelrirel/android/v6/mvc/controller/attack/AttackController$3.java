package org.pelrirel.android.v6.mvc.controller.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

/**
 * Opens MissionsFragment with the captured bundle after setting its tab key.
 */
public final class AttackController$3 extends AbstractAsyncServiceCallback {
	final AttackController val$controller;
	final Bundle val$bundle;

	public AttackController$3(AttackController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
		super(controllerListener);
		this.val$controller = controller;
		this.val$bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The tab key is written into the caller's own bundle. A bundle that is reused later still
		// carries it.
		if (callback != null) {
			// open the missions view on its second tab
			val$bundle.putInt("arg_selected_tab", 1);
			ViewRequest request = new ViewRequest<>(
					MissionsFragment.class, result, val$bundle);
			callback.onResult(request);
		}
	}
}
