package org.pelrirel.android.v6.mvc.controller.realm;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Sends the result to the controller's updateCallback instead of opening a view. The extras carry
 * "in_new_realm" with the value captured at construction.
 */
public final class RealmController$2 extends AbstractAsyncServiceCallback {
	final RealmController controller;
	final boolean isInNewRealm;

	public RealmController$2(RealmController controller, Controller.ControllerListener listener, boolean isInNewRealm) {
		super(listener);
		this.controller = controller;
		this.isInNewRealm = isInNewRealm;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			Bundle extra = new Bundle();
			extra.putBoolean("in_new_realm", isInNewRealm);
			controller.updateCallback.onResult(result, extra);
		}
	}
}
