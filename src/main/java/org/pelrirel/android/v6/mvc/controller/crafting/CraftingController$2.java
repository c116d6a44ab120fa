package org.pelrirel.android.v6.mvc.controller.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.crafting.CraftingTabsView;

/**
 * Callback for the service result
 */
public final class CraftingController$2 extends AbstractAsyncServiceCallback {
	/**
	 * Controller that created this callback
	 */
	final CraftingController craftingController;

	/**
	 * Constructor
	 * 
	 * @param controllerListener the {@link ControllerListener} for the parent class
	 */
	public CraftingController$2(final CraftingController controller,
			ControllerListener controllerListener) {
		super(controllerListener);
		this.craftingController = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// When no callback is registered the result is discarded and nothing opens.
		if (callback != null) {
			// Unlike $1, the entity is passed on without a cast, so any Serializable result opens
			// CraftingTabsView.
			ViewRequest request = new ViewRequest(CraftingTabsView.class,
					entity);
			callback.onResult(request);
		}
	}
}
