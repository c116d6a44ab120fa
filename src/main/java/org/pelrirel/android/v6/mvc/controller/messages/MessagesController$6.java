/*
 * Routes the tribune service result to TribuneView: onServiceResult casts it to
 * TribuneAnnouncementsEntity and hands a ViewRequest to the inherited callback when callback is
 * set. It differs from the announcements callback only in the target view.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.tribune.TribuneView;

public final class MessagesController$6 extends AbstractAsyncServiceCallback {

	public MessagesController$6(MessagesController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	/**
	 * Stored only; onServiceResult does not read it.
	 */
	final MessagesController controller;
	@SuppressWarnings("unchecked")
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			callback.onResult(new ViewRequest<TribuneAnnouncementsEntity>(
					TribuneView.class, (TribuneAnnouncementsEntity) result));
		}
	}

}
