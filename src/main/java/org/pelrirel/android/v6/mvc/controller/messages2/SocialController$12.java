package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemAllianceInvitationView;

/**
 * Opens MessagesSystemAllianceInvitationView and hands it the message id given when this callback
 * was created.
 */
public final class SocialController$12 extends AbstractAsyncServiceCallback {
		final SocialController controller;
		final int messageId;
		
		public SocialController$12(final SocialController controller, final Controller.ControllerListener listener, final int messageId) {
			super(listener);
			this.controller = controller;
			this.messageId = messageId;
		}
		
		@Override
		public final <E extends Serializable> void onServiceResult(final E entity) {
			if (callback != null) {
				final Bundle args = new Bundle();
				// Stored as an int under "message". The view has to read the same key with getInt.
				// SocialController$5 uses "message_id" for the same kind of value.
				args.putInt("message", messageId);
				final ViewRequest viewRequest = new ViewRequest<>(MessagesSystemAllianceInvitationView.class,
						(MessagesSystemAllianceInvitationEntity) entity, args);
				callback.onResult(viewRequest);
			}
		}
}
