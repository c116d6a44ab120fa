/*
 * Routes the announcements service result to AnnouncementsView. onServiceResult casts it to
 * TribuneAnnouncementsEntity, the same entity type the tribune callback uses, and passes a
 * ViewRequest to the inherited callback when callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.tribune.AnnouncementsView;

public final class MessagesController$7 extends AbstractAsyncServiceCallback {

	public MessagesController$7(MessagesController controller,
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
					AnnouncementsView.class,
					(TribuneAnnouncementsEntity) result));
		}
	}

}
