/*
 * Forwards every service result to the inventory load controller's updateCallback with a null
 * bundle. It makes no check on the inherited callback field.
 */
package org.pelrirel.android.v6.mvc.controller.inventory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class InventoryLoadResultCallback extends AbstractAsyncServiceCallback {
	/**
	 * Set once in the constructor. A null controller makes onServiceResult throw
	 * NullPointerException.
	 */
	final InventoryLoadController controller;
	
	public InventoryLoadResultCallback(final InventoryLoadController controller, 
			final ControllerListener listener) {
		super(listener);
		
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void  onServiceResult(final E e) {
		controller.updateCallback.onResult(e, null);
		
	}

}
