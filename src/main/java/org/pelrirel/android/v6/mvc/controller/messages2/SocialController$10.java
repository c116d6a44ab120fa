package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemBabysitInvitationView;

/**
 * Opens MessagesSystemBabysitInvitationView with the reply entity and no extra arguments.
 */
public final class SocialController$10 extends AbstractAsyncServiceCallback {
		final SocialController controller;
		
		public SocialController$10(final SocialController controller, final Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}
		
		@Override
		public final <E extends Serializable> void onServiceResult(final E entity) {
			// Does nothing without a callback. The reply must be a
			// MessagesSystemBabysitInvitationEntity, otherwise the cast throws ClassCastException.
			if (callback != null) {
				final ViewRequest viewRequest = new ViewRequest<>(MessagesSystemBabysitInvitationView.class,
						(MessagesSystemBabysitInvitationEntity) entity);
				callback.onResult(viewRequest);
			}
		}
}
