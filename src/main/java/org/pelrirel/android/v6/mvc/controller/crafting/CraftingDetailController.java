package org.pelrirel.android.v6.mvc.controller.crafting;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;
import org.pelrirel.android.v6.mvc.view.crafting.CraftingTabsView;

/**
 * Controller of the relic slots page. Each request answers with the slots data, which
 * LoadSlotsCallback, EquipRelicCallback, UnequipRelicCallback and UnlockSlotCallback show in
 * CraftingTabsView.
 */
public final class CraftingDetailController extends BaseController {

	public final void loadSlots() {
		AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
				new LoadSlotsCallback(this, listener)).loadSlots();
	}

	public final void equipRelic(int relicType, int relicLevel) {
		AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
				new EquipRelicCallback(this, listener)).equipRelic(relicType, relicLevel);
	}

	public final void unequipRelic(int relicType) {
		AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
				new UnequipRelicCallback(this, listener)).unequipRelic(relicType);
	}

	public final void unlockSlot() {
		AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
				new UnlockSlotCallback(this, listener)).unlockSlot();
	}

	/**
	 * Callback for the service result
	 */
	public static final class LoadSlotsCallback extends AbstractAsyncServiceCallback {
		/**
		 * Controller that created this callback
		 */
		final CraftingDetailController craftingDetailController;

		/**
		 * Constructor
		 * 
		 * @param controllerListener the {@link ControllerListener} for the parent class
		 */
		public LoadSlotsCallback(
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
				// the service returned; this body matches EquipRelicCallback to UnlockSlotCallback.
				ViewRequest request = new ViewRequest(CraftingTabsView.class,
						entity);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Callback for the service result
	 */
	public static final class EquipRelicCallback extends AbstractAsyncServiceCallback {
		/**
		 * Controller that created this callback
		 */
		final CraftingDetailController craftingDetailController;

		/**
		 * Constructor
		 * 
		 * @param controllerListener the {@link ControllerListener} for the parent class
		 */
		public EquipRelicCallback(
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
				// the service returned; this body matches LoadSlotsCallback, UnequipRelicCallback and
				// UnlockSlotCallback.
				ViewRequest request = new ViewRequest(CraftingTabsView.class,
						entity);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Callback for the service result
	 */
	public static final class UnequipRelicCallback extends AbstractAsyncServiceCallback {
		/**
		 * Controller that created this callback
		 */
		final CraftingDetailController craftingDetailController;

		/**
		 * Constructor
		 * 
		 * @param controllerListener the {@link ControllerListener} for the parent class
		 */
		public UnequipRelicCallback(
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
				// the service returned; this body matches LoadSlotsCallback, EquipRelicCallback and
				// UnlockSlotCallback.
				ViewRequest request = new ViewRequest(CraftingTabsView.class,
						entity);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Callback for the service result
	 */
	public static final class UnlockSlotCallback extends AbstractAsyncServiceCallback {
		/**
		 * Controller that created this callback
		 */
		final CraftingDetailController craftingDetailController;

		/**
		 * Constructor
		 * 
		 * @param controllerListener the {@link ControllerListener} for the parent class
		 */
		public UnlockSlotCallback(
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
				// the service returned; this body matches LoadSlotsCallback to UnequipRelicCallback.
				ViewRequest request = new ViewRequest(CraftingTabsView.class,
						entity);
				callback.onResult(request);
			}
		}
	}
}
