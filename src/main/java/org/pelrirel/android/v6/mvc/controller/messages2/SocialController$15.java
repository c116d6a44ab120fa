package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messagesystem.BreakDynastyPeaceView;

/**
 * Opens BreakDynastyPeaceView and hands it the message id given when this callback was created.
 */
public final class SocialController$15 extends AbstractAsyncServiceCallback {
		final SocialController controller;
		final int messageId;
		
		public SocialController$15(final SocialController controller, final Controller.ControllerListener listener, final int messageId) {
			super(listener);
			this.controller = controller;
			this.messageId = messageId;
		}
		
		@Override
		public final <E extends Serializable> void onServiceResult(final E entity) {
			// Does nothing without a callback. The reply must be a
			// MessagesSystemUnsuccessfulDynastyEspionageEntity, otherwise the cast throws
			// ClassCastException.
			if (callback != null) {
				final Bundle args = new Bundle();
				// Stored as an int under "message". The view has to read it with getInt.
				args.putInt("message", messageId);
				final ViewRequest viewRequest = new ViewRequest<>(BreakDynastyPeaceView.class,
						(MessagesSystemUnsuccessfulDynastyEspionageEntity) entity, args);
				callback.onResult(viewRequest);
			}
		}
}
