package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public final class AttackSpyController$2 extends AbstractAsyncServiceCallback {
	public AttackSpyController$2(final AttackSpyController controller,
			Controller.ControllerListener callback, Bundle bundle) {
		super(callback);
		this.bundle = bundle;
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The bundle from construction is passed to AttackView unchanged; the result must be
			// an AttackEntity or null, or the cast fails.
			ViewRequest viewRequest = new ViewRequest<>(
					AttackView.class, (AttackEntity) result, this.bundle);
			callback.onResult(viewRequest);
		}
	}

	final Bundle bundle;
	final AttackSpyController controller;
}
