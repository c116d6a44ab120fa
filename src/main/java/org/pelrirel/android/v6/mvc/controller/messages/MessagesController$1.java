/*
 * Routes the private-messages service result to PrivateMessagesView: onServiceResult casts the
 * result to MessagesPrivateEntity, wraps it in a ViewRequest and hands it to the inherited
 * callback, doing nothing when callback is null. MessagesController.loadMessages builds a callback
 * with the same routing inline.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.PrivateMessagesView;

public final class MessagesController$1 extends AbstractAsyncServiceCallback {
	public MessagesController$1(MessagesController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	/**
	 * Kept from construction; onServiceResult does not read it.
	 */
	final MessagesController controller;

	@SuppressWarnings("unchecked")
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<MessagesPrivateEntity> viewRequest = new ViewRequest<MessagesPrivateEntity>(
					PrivateMessagesView.class,
					(MessagesPrivateEntity) result);
			callback.onResult(viewRequest);
		}
	}

}
