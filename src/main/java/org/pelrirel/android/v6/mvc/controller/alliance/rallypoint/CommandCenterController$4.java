package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public final class CommandCenterController$4 extends AbstractAsyncServiceCallback {
	public CommandCenterController$4(final CommandCenterController controller,
			Controller.ControllerListener callback, Bundle bundle) {
		super(callback);
		this.controller = controller;
		// The caller's bundle is kept by reference and handed to AttackView as is; nothing is
		// added to it here.
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The result must be an AttackEntity or null, or the cast throws.
			ViewRequest viewRequest = new ViewRequest<>(
					AttackView.class, (AttackEntity) result, this.bundle);
			callback.onResult(viewRequest);
		}
	}

	final CommandCenterController controller;
	final Bundle bundle;
}
