/*
 * Hands a service result to RelativesController's updateCallback, together with a new Bundle that
 * holds the user id given at construction.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RelativesUserCallback extends
		AbstractAsyncServiceCallback {

	final RelativesController controller;
	/**
	 * Id that travels with the result, under the key "userId".
	 */
	final int userId;

	public RelativesUserCallback(RelativesController controller,
			ControllerListener listener, int userId) {
		super(listener);
		this.controller = controller;
		this.userId = userId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		// A fresh Bundle per result, so each call carries only this id and nothing from earlier
		// calls.
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		controller.updateCallback.onResult(serializable, bundle);
	}
}
