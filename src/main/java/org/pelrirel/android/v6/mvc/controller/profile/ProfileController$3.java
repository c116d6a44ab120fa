package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationView;

/**
 * Chooses between a new-message screen and an existing conversation for one user.
 */
public final class ProfileController$3 extends AbstractAsyncServiceCallback {
    final ProfileController controller;
    final int userId;
    final String userName;

    public ProfileController$3(ProfileController controller, Controller.ControllerListener listener, int userId, String userName) {
        super(listener);
        this.controller = controller;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        if (this.callback != null) {
            // Both screens receive the same "userId" and "userName" keys.
            Bundle arg = new Bundle();
            arg.putInt("userId", userId);
            arg.putString("userName", userName);
            MessagesPrivateConversationEntity conversationEntity = (MessagesPrivateConversationEntity) serializable;
            // Only null items opens MessagesNewMessageView; an empty but non-null items list still
            // opens PrivateConversationView.
            if (conversationEntity.items == null) {
                ViewRequest viewRequest = new ViewRequest<>(MessagesNewMessageView.class, serializable, arg);
                callback.onResult(viewRequest);
            } else {
                ViewRequest viewRequest = new ViewRequest<>(PrivateConversationView.class, conversationEntity, arg);
                callback.onResult(viewRequest);
            }
        }
    }
}
