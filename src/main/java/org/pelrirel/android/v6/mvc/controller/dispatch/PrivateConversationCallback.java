/*
 * Chooses between two message screens from a conversation result. The entity is read as
 * MessagesPrivateConversationEntity. With no items list it opens MessagesNewMessageView; otherwise
 * it opens PrivateConversationView. Both requests carry a new bundle holding the user id and name
 * given at construction.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationView;

public final class PrivateConversationCallback extends
		AbstractAsyncServiceCallback {
	final ActionController controller;
	final int userId;
    final String userName;

    public PrivateConversationCallback(ActionController controller,
			Controller.ControllerListener listener, int userId,String userName) {
		super(listener);
		this.controller = controller;
		this.userId = userId;
        this.userName = userName;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		// Nothing happens when callback is null or the entity itself is null; the bundle is built
		// first but used only in the two branches below.
		if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", userId);
            bundle.putString("userName", userName);
			MessagesPrivateConversationEntity privateConversationEntity = (MessagesPrivateConversationEntity) entity;
			if (privateConversationEntity != null) {
				// A null items list, not an empty one, selects the new-message screen; an empty
				// but non-null list still opens the conversation view.
				if (privateConversationEntity.items == null) {
					ViewRequest<E> viewRequest = new ViewRequest<E>(
							MessagesNewMessageView.class, entity, bundle);
					callback.onResult(viewRequest);
				} else {
					callback.onResult(new ViewRequest<MessagesPrivateConversationEntity>(
                            PrivateConversationView.class,
                            (MessagesPrivateConversationEntity) entity,
                            bundle));
				}

			}
		}
	}

}
