package org.pelrirel.android.v6.mvc.controller.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.crafting.TotemFragment;

/**
 * Callback for the service result
 */
public final class CraftingController$1 extends AbstractAsyncServiceCallback {
	/**
	 * Controller that created this callback
	 */
	final CraftingController craftingController;

	/**
	 * Constructor
	 * 
	 * @param controllerListener the {@link ControllerListener} for the parent class
	 */
	public CraftingController$1(final CraftingController controller,
			ControllerListener controllerListener) {
		super(controllerListener);
		this.craftingController = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// With no registered callback the result is dropped and no view is requested.
		if (callback != null) {
			// The cast throws ClassCastException unless the service returned a CraftingEntity; a
			// null result passes the cast and reaches TotemFragment as null.
			ViewRequest request = new ViewRequest(
					TotemFragment.class, (CraftingEntity) entity);
			callback.onResult(request);
		}
	}
}
