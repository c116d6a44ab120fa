package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class AttackController$4 extends AbstractAsyncServiceCallback {
	public AttackController$4(final AttackController controller,
			Controller.ControllerListener callback, Bundle bundle) {
		super(callback);
		this.bundle = bundle;
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The bundle from construction is forwarded untouched; a non-null result that is not
			// an ISendSpies throws ClassCastException before the listener is reached.
			ViewRequest viewRequest = new ViewRequest<>(
					SendSpiesView.class, (ISendSpies) result, this.bundle);
			callback.onResult(viewRequest);
		}
	}

	final Bundle bundle;
	final AttackController controller;
}
