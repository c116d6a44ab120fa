package org.pelrirel.android.v6.mvc.controller.crafting;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;
import org.pelrirel.android.v6.mvc.view.crafting.CraftingTabsView;
import org.pelrirel.android.v6.mvc.view.crafting.TotemFragment;

/**
 * Controller of the crafting page and the totem screen; its service callbacks are
 * TotemCallback, CraftingTabsCallback and CraftCallback.
 */
public final class CraftingController extends BaseController {

	/**
	 * Opens the totem screen for the selected relic level with the totems already chosen.
	 */
	public final void selectTotem(CraftingEntity model, int relicLevel, int selectedTotems) {
		Bundle bundle = new Bundle();
		bundle.putInt("selectedRelicLevel", relicLevel);
		bundle.putInt("selectedTotems", selectedTotems);
		listener.onResult(new ViewRequest<>(TotemFragment.class, model, bundle));
	}

	/**
	 * Crafts a relic; the answer reaches the crafting page through updateCallback
	 * (CraftCallback).
	 */
	public final void craft(int relicType, int relicLevel, int totems) {
		AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
				new CraftCallback(this, listener)).craft(relicType, relicLevel, totems);
	}

	/**
	 * Reloads the crafting data into CraftingTabsView (CraftingTabsCallback).
	 */
	public final void loadData() {
		AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
				new CraftingTabsCallback(this, listener)).loadCrafing();
	}

	/**
	 * Callback for the service result
	 */
	public static final class TotemCallback extends AbstractAsyncServiceCallback {
		/**
		 * Controller that created this callback
		 */
		final CraftingController craftingController;

		/**
		 * Constructor
		 * 
		 * @param controllerListener the {@link ControllerListener} for the parent class
		 */
		public TotemCallback(final CraftingController controller,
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

	/**
	 * Callback for the service result
	 */
	public static final class CraftingTabsCallback extends AbstractAsyncServiceCallback {
		/**
		 * Controller that created this callback
		 */
		final CraftingController craftingController;

		/**
		 * Constructor
		 * 
		 * @param controllerListener the {@link ControllerListener} for the parent class
		 */
		public CraftingTabsCallback(final CraftingController controller,
				ControllerListener controllerListener) {
			super(controllerListener);
			this.craftingController = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E entity) {
			// When no callback is registered the result is discarded and nothing opens.
			if (callback != null) {
				// Unlike TotemCallback, the entity is passed on without a cast, so any Serializable result opens
				// CraftingTabsView.
				ViewRequest request = new ViewRequest(CraftingTabsView.class,
						entity);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Callback for the service result
	 */
	public static final class CraftCallback extends AbstractAsyncServiceCallback {
		/**
		 * Controller that created this callback
		 */
		final CraftingController craftingController;

		/**
		 * Constructor
		 * 
		 * @param controllerListener the {@link ControllerListener} for the parent class
		 */
		public CraftCallback(final CraftingController controller,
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
}
