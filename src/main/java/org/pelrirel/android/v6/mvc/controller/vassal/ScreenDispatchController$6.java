package org.pelrirel.android.v6.mvc.controller.vassal;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

/**
 * Opens SendSpiesView with the result and the stored bundle. The result must implement ISendSpies
 * or be null, or the cast throws ClassCastException. Nothing happens once callback is null.
 */
public final class ScreenDispatchController$6 extends AbstractAsyncServiceCallback {
	final ScreenDispatchController controller;
	final Bundle bundle;

	public ScreenDispatchController$6(
			ScreenDispatchController controller,
			Controller.ControllerListener listener,
			Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (this.callback != null) {
			ViewRequest viewRequest = new ViewRequest(
					SendSpiesView.class, (ISendSpies) result,
					this.bundle);
			this.callback.onResult(viewRequest);
		}
	}
}
