package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messagesystem.AllianceRelationsView;

/**
 * Opens AllianceRelationsView and hands it the message id given when this callback was created.
 */
public final class SocialController$5 extends AbstractAsyncServiceCallback {
	final SocialController controller;
	final int messageId;

	public SocialController$5(final SocialController controller, final Controller.ControllerListener listener, final int messageId) {
		super(listener);
		this.controller = controller;
		this.messageId = messageId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E entity) {
		if (callback != null) {
			Bundle bundle = new Bundle();
			// The key is "message_id", not the "message" used by SocialController$12 and $15, so
			// the view must read this exact key.
			bundle.putInt("message_id", messageId);
			final ViewRequest viewRequest = new ViewRequest<>(AllianceRelationsView.class,
					(MessagesSystemAllianceRelationsEntity) entity, bundle);
			callback.onResult(viewRequest);
		}
	}
}
