/*
 * Wraps an inventory service result in a view request for InventoryTabsFragment and hands it to
 * the inherited callback. The result is skipped when that callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.inventory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabsFragment;

public final class InventoryItemsCallback extends AbstractAsyncServiceCallback {
	final InventoryItemsController controller;
	
	public InventoryItemsCallback(final InventoryItemsController controller, 
			final ControllerListener listener) {
		super(listener);
		
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void  onServiceResult(final E e) {
		if(callback != null) {
			// No cast is made, so any Serializable result is passed through with its own type.
			ViewRequest<E>viewRequest = new ViewRequest<E>(
					InventoryTabsFragment.class, e);
			callback.onResult(viewRequest);
		}
		
	}


}
