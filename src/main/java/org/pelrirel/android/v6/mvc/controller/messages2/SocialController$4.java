package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.PendingMarriagesFragment;

/**
 * Opens PendingMarriagesFragment with the reply entity and no extra arguments.
 */
public final class SocialController$4 extends AbstractAsyncServiceCallback {
	final SocialController controller;

	public SocialController$4(final SocialController controller, final Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}
	
	@Override
	public final <E extends Serializable> void onServiceResult(final E entity) {
		// Does nothing without a callback. The reply must be a PendingEntity, otherwise the cast
		// throws ClassCastException.
		if (callback != null) {
			final ViewRequest viewRequest = new ViewRequest<>(PendingMarriagesFragment.class, (PendingEntity) entity);
			callback.onResult(viewRequest);
		}
	}
}
