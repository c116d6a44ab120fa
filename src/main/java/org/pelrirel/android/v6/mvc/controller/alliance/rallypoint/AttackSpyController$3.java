package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class AttackSpyController$3 extends AbstractAsyncServiceCallback {
	public AttackSpyController$3(final AttackSpyController controller,
			Controller.ControllerListener callback, Bundle bundle) {
		super(callback);
		this.bundle = bundle;
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The result must be castable to ISendSpies or be null; otherwise ClassCastException
			// is thrown before the listener is reached.
			ViewRequest viewRequest = new ViewRequest<>(
					SendSpiesView.class, (ISendSpies) result, this.bundle);
			callback.onResult(viewRequest);
		}
	}

	final Bundle bundle;
	final AttackSpyController controller;
}
