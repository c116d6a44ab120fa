package org.pelrirel.android.v6.mvc.controller.vassal;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationView;

public final class ScreenDispatchController$7 extends AbstractAsyncServiceCallback {
	final ScreenDispatchController controller;
	final int userId;
	final String userName;

	public ScreenDispatchController$7(ScreenDispatchController controller, Controller.ControllerListener listener, int userId, String userName) {
		super(listener);
		this.controller = controller;
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (this.callback != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("userId", this.userId);
			bundle.putString("userName", this.userName);
			// The result must be a MessagesPrivateConversationEntity. A null result throws
			// NullPointerException when items is read.
			MessagesPrivateConversationEntity entity = (MessagesPrivateConversationEntity) result;
			// Null items opens the new-message screen instead of the conversation. Both screens
			// get the same userId and userName bundle.
			if (entity.items == null) {
				ViewRequest newMessageRequest = new ViewRequest(
						MessagesNewMessageView.class,
						result,
						bundle);
				this.callback.onResult(newMessageRequest);
			} else {
				ViewRequest conversationRequest = new ViewRequest(
						PrivateConversationView.class,
						entity, bundle);
				this.callback.onResult(conversationRequest);
			}
		}
	}
}
