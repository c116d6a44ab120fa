/*
 * Routes the system-messages service result to SystemMessagesView: onServiceResult casts it to
 * MessagesSystemEntity, wraps it in a ViewRequest and passes it to the inherited callback,
 * skipping delivery when callback is null. MessagesController.loadSystemMessages builds a callback
 * with the same routing inline.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messagesystem.SystemMessagesView;

public final class MessagesController$2 extends AbstractAsyncServiceCallback {

	public MessagesController$2(MessagesController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	final MessagesController controller;

	@SuppressWarnings("unchecked")
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// A result of any other type fails this cast with ClassCastException, before anything
			// is delivered.
			ViewRequest<MessagesSystemEntity> viewRequest = new ViewRequest<MessagesSystemEntity>(
					SystemMessagesView.class, (MessagesSystemEntity) result);
			callback.onResult(viewRequest);
		}
	}

}
