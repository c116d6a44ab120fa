package org.pelrirel.android.v6.mvc.controller.commandcenter2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AggressorsController$4 extends AbstractAsyncServiceCallback {
	final AggressorsController controller;
	final int userId;

	public AggressorsController$4(AggressorsController controller,
			Controller.ControllerListener listener, int userId) {
		super(listener);
		this.controller = controller;
		this.userId = userId;
	}
	
	/**
	 * Unlike the view callbacks, this forwards even when callback is null, tagging the result with
	 * the userId it was built for.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		controller.updateCallback.onResult(serializable, bundle);
	}
}
