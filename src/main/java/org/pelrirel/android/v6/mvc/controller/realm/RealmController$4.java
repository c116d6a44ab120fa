package org.pelrirel.android.v6.mvc.controller.realm;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Sends the result to the controller's updateCallback with "cancel_erasure" always true. Nothing
 * is sent when callback is null.
 */
public final class RealmController$4 extends AbstractAsyncServiceCallback {
	final RealmController controller;

	public RealmController$4(RealmController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			Bundle extra = new Bundle();
			extra.putBoolean("cancel_erasure", true);
			controller.updateCallback.onResult(result, extra);
		}
	}
}
