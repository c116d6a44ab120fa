package org.pelrirel.android.v6.mvc.controller.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.crafting.CraftingTabsView;

/**
 * Callback for the service result
 */
public final class CraftingDetailController$3 extends AbstractAsyncServiceCallback {
	/**
	 * Controller that created this callback
	 */
	final CraftingDetailController craftingDetailController;

	/**
	 * Constructor
	 * 
	 * @param controllerListener the {@link ControllerListener} for the parent class
	 */
	public CraftingDetailController$3(
			final CraftingDetailController controller,
			ControllerListener controllerListener) {
		super(controllerListener);
		this.craftingDetailController = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// Without a registered callback the result is dropped and no view is requested.
		if (callback != null) {
			// The entity is passed on uncast, so CraftingTabsView receives whatever Serializable
			// the service returned; this body matches $1, $2 and $4.
			ViewRequest request = new ViewRequest(CraftingTabsView.class,
					entity);
			callback.onResult(request);
		}
	}
}
