package org.pelrirel.android.v6.mvc.controller.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.crafting.CraftingTabsView;

/**
 * Declares no members of its own; its service callbacks are ScrapRelicCallback and ScrapInfoCallback.
 */
public final class CraftingSecondaryController extends BaseController {
	/**
	 * Callback for the service result
	 */
	public static final class ScrapRelicCallback extends AbstractAsyncServiceCallback {
		/**
		 * Controller that created this callback
		 */
		final CraftingSecondaryController craftingSecondaryController;

		/**
		 * Constructor
		 * 
		 * @param controllerListener the {@link ControllerListener} for the parent class
		 */
		public ScrapRelicCallback(
				final CraftingSecondaryController controller,
				ControllerListener controllerListener) {
			super(controllerListener);
			this.craftingSecondaryController = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E entity) {
			// Without a registered callback the result is dropped and no view is requested.
			if (callback != null) {
				// The entity is passed on uncast, so CraftingTabsView receives whatever Serializable
				// the service returned, including null.
				ViewRequest request = new ViewRequest(CraftingTabsView.class,
						entity);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Callback for the service result
	 */
	public static final class ScrapInfoCallback extends AbstractAsyncServiceCallback {
		/**
		 * Controller that created this callback
		 */
		final CraftingSecondaryController craftingSecondaryController;

		/**
		 * Constructor
		 * 
		 * @param controllerListener the {@link ControllerListener} for the parent class
		 */
		public ScrapInfoCallback(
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
}
