package org.pelrirel.android.v6.mvc.controller.crafting;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Callback for the service result
 */
public final class CraftingController$3 extends AbstractAsyncServiceCallback {
	/**
	 * Controller that created this callback
	 */
	final CraftingController craftingController;

	/**
	 * Constructor
	 * 
	 * @param controllerListener the {@link ControllerListener} for the parent class
	 */
	public CraftingController$3(final CraftingController controller,
			ControllerListener controllerListener) {
		super(controllerListener);
		this.craftingController = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// This refreshes the current view through the controller's updateCallback instead of
		// opening a new one; nothing happens while it is unset.
		if (craftingController.updateCallback != null) {
			Bundle bundle = new Bundle();
			// The receiver gets craft_request set to true with this update.
			bundle.putBoolean("craft_request", true);
			craftingController.updateCallback.onResult(entity, bundle);
		}
	}
}
