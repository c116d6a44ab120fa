package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryChestFragment;

/**
 * Opens InventoryChestFragment with the reply entity.
 */
public final class SocialController$23 extends AbstractAsyncServiceCallback {
	final SocialController controller;
	
	public SocialController$23(final SocialController controller, final Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}
	
	@Override
	public final <E extends Serializable> void onServiceResult(final E entity) {
		// callback is used with no null check, so it must be set when the reply arrives. The reply
		// must be an InventoryChestTabEntity.
		final ViewRequest viewRequest = new ViewRequest<>(InventoryChestFragment.class,
				(InventoryChestTabEntity) entity);
		callback.onResult(viewRequest);
	}
}
