package org.pelrirel.android.v6.mvc.controller.commandcenter2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class AggressorsController$1 extends AbstractAsyncServiceCallback {
	final AggressorsController controller;

	public AggressorsController$1(AggressorsController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}
	
	/**
	 * Opens SendSpiesView with the result cast to ISendSpies, so any other result type throws
	 * ClassCastException.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		// With no callback set, the result is dropped and no view opens.
		if (callback != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("holdingType", 2);
			ViewRequest request = new ViewRequest<>(
					SendSpiesView.class, (ISendSpies) serializable, bundle);
			callback.onResult(request);
		}
	}
}
