package org.pelrirel.android.v6.mvc.controller.vassal;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.vassal.VassalTributeView;

/**
 * Opens VassalTributeView with the result and the stored bundle. The result must be a
 * VassalTributeEntity or null, or the cast throws ClassCastException. Nothing happens once
 * callback is null.
 */
public final class ScreenDispatchController$1 extends AbstractAsyncServiceCallback {
	final ScreenDispatchController controller;
	final Bundle bundle;

	public ScreenDispatchController$1(ScreenDispatchController controller,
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
					VassalTributeView.class,
					(VassalTributeEntity) result, this.bundle);
			this.callback.onResult(viewRequest);
		}
	}
}
