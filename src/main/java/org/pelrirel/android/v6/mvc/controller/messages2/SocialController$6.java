package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemExpansionView;

/**
 * Opens MessagesSystemExpansionView with the reply entity and no extra arguments.
 */
public final class SocialController$6 extends AbstractAsyncServiceCallback {
	final SocialController controller;
	
	public SocialController$6(final SocialController controller, final Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}
	
	@Override
	public final <E extends Serializable> void onServiceResult(final E entity) {
		// Does nothing without a callback. The reply must be a MessagesSystemExpansionEntity,
		// otherwise the cast throws ClassCastException.
		if (callback != null) {
			final ViewRequest viewRequest = new ViewRequest<>(MessagesSystemExpansionView.class,
					(MessagesSystemExpansionEntity) entity);
			callback.onResult(viewRequest);
		}
	}
}
