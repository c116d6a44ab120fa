package org.pelrirel.android.v6.mvc.controller.worldboss;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.worldboss.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.worldboss.ScoutingAttackFragment;

public final class ScoutingController$1 extends AbstractAsyncServiceCallback {

	public ScoutingController$1(ScoutingController scoutingController, Controller.ControllerListener controllerListener, Bundle bundle) {
		super(controllerListener);
		this.controller = scoutingController;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The result must be a ScoutingAttackEntity or null. The bundle from construction reaches
		// the fragment unchanged. Without a callback nothing is shown.
		if (callback != null) {
			ViewRequest<?> request = new ViewRequest<>(ScoutingAttackFragment.class,
					(ScoutingAttackEntity) result, bundle);
			callback.onResult(request);
		}
	}


	final ScoutingController controller;
	final Bundle bundle;
}
