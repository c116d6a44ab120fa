package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class AttackController$11 extends AbstractAsyncServiceCallback {
	final AttackController controller;
	final Bundle bundle;

	public AttackController$11(AttackController controller,
			Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}
	
	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			// Writes arg_selected_tab into the captured bundle itself, so every holder of that
			// bundle object keeps the key afterwards.
			bundle.putInt("arg_selected_tab", 1);
			ViewRequest request = new ViewRequest<>(
					MissionsFragment.class, serializable, bundle);
			callback.onResult(request);
		}
	}
}
