package org.pelrirel.android.v6.mvc.controller.shared.multi;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationView;

/**
 * Opens a private conversation, or a new-message view, for the userId and userName captured at
 * construction.
 */
public final class MultiController$7 extends AbstractAsyncServiceCallback {
    final MultiController controller;
    final int userId;
    final String userName;

    public MultiController$7(MultiController controller, Controller.ControllerListener listener, int userId, String userName) {
        super(listener);
        this.controller = controller;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        if (callback != null) {
            // userId and userName go into the bundle for both outcomes, so either view receives
            // them.
            Bundle bundle = new Bundle();
            bundle.putInt("userId",userId);
            bundle.putString("userName", userName);

            // Without any items there is no conversation yet, so a new message is opened instead
            MessagesPrivateConversationEntity conversationEntity = (MessagesPrivateConversationEntity) model;
            // Only a null items field selects the new-message view. An empty but non-null list
            // still opens PrivateConversationView. The new-message branch passes the model uncast.
            ViewRequest vr = (conversationEntity.items == null)
                    ? new ViewRequest(MessagesNewMessageView.class, model, bundle)
                    : new ViewRequest(PrivateConversationView.class, conversationEntity, bundle);
            callback.onResult(vr);
        }
    }
}
