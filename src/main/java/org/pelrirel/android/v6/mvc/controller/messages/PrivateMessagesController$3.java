package org.pelrirel.android.v6.mvc.controller.messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the result to the controller's updateCallback with a new bundle holding userId.
 */
public final class PrivateMessagesController$3 extends AbstractAsyncServiceCallback {

	public PrivateMessagesController$3(PrivateMessagesController loadedEntity,
			Controller.ControllerListener listener, int userId) {
		super(listener);
		this.controller = loadedEntity;
		this.userId = userId;
	}

	final PrivateMessagesController controller;
	final int userId;

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Delivery depends on callback being set, even though updateCallback receives the result.
		if (callback != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("userId", userId);
			controller.updateCallback.onResult(result, bundle);
		}
	}

}
