/*
 * Routes the messages-home service result to MessagesHomeView together with the Bundle supplied at
 * construction. onServiceResult casts the result to MessagesHomeViewEntity and, when the inherited
 * callback is set, passes it a three-argument ViewRequest. MessagesController.loadMessagesHome
 * builds a callback with the same routing inline.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;

public final class MessagesController$3 extends AbstractAsyncServiceCallback {

	public MessagesController$3(MessagesController loadedEntity,
			Controller.ControllerListener listener, Bundle arg_bundle) {
		super(listener);
		this.controller = loadedEntity;
		this.bundle = arg_bundle;
	}

	final MessagesController controller;

	/**
	 * Handed to the ViewRequest as is; this class adds no keys to it.
	 */
	final Bundle bundle;

	@SuppressWarnings("unchecked")
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<MessagesHomeViewEntity> viewRequest = new ViewRequest<MessagesHomeViewEntity>(
					MessagesHomeView.class, (MessagesHomeViewEntity) result,
					bundle);
			callback.onResult(viewRequest);
		}

	}
}
