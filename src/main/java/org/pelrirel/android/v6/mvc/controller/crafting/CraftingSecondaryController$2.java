package org.pelrirel.android.v6.mvc.controller.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Callback for the service result
 */
public final class CraftingSecondaryController$2 extends AbstractAsyncServiceCallback {
	/**
	 * Controller that created this callback
	 */
	final CraftingSecondaryController craftingSecondaryController;

	/**
	 * Constructor
	 * 
	 * @param controllerListener the {@link ControllerListener} for the parent class
	 */
	public CraftingSecondaryController$2(
			final CraftingSecondaryController controller,
			ControllerListener controllerListener) {
		super(controllerListener);
		this.craftingSecondaryController = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// Both callbacks must be set; the result refreshes the current view instead of opening a
		// new one, and the null extras carry no flags.
		if (callback != null && craftingSecondaryController.updateCallback != null) {
			craftingSecondaryController.updateCallback.onResult(entity, null);
		}
	}
}
