/*
 * Starts temple and inventory service calls and turns each result into a ViewRequest that goes to
 * the callback the async callback holds. loadChest2 and loadGifts2 send the result to TempleView
 * with a bundle that turns off the transition animation. chooseGift2 sends the chosen type to the
 * service and stores it in the bundle; for type 1 it chains a second loadChest call and shows
 * TempleView instead. openChest and openItemScreen use named callbacks. FastBuyCallback merges a
 * purchase result into a chests entity it holds and shows that entity.
 */
package org.pelrirel.android.v6.mvc.controller.temple;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabsFragment;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;
import org.pelrirel.android.v6.mvc.view.temple.TempleChooseGiftView;
import org.pelrirel.android.v6.mvc.view.temple.TempleView;

/**
 * Controller for loading the temple's chests and gifts and for choosing a gift.
 */
public final class TempleGiftController extends BaseController {

	/**
	 * Asks TempleAsyncSevice for the chests and shows whatever the service returns in TempleView,
	 * passing the result on without a cast.
	 */
	public final void loadChest2() {
		Bundle bundle = new Bundle();
		// loadGifts2 sets the same flag; chooseGift2, openChest and the chained loadChest inside
		// chooseGift2 do not.
		bundle.putBoolean("no_transition_animation", true);
		AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// When no callback is set, the result is dropped and no view is requested.
						if (callback != null) {
							ViewRequest viewRequest = new ViewRequest<>(
									TempleView.class, result, bundle);
							callback.onResult(viewRequest);
						}
					}
				}).loadChest();
	}


	/**
	 * paramId and option go to loadGifts unchanged, and the result takes the same path as in
	 * loadChest2. TempleHistoryController makes this call with the "paramId" and "option"
	 * arguments.
	 */
	public final void loadGifts2(int paramId, String option) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("no_transition_animation", true);
		AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewRequest viewRequest = new ViewRequest<>(
									TempleView.class, result, bundle);
							callback.onResult(viewRequest);
						}
					}
				}).loadGifts(paramId, option);
	}

	/**
	 * type is final so the anonymous callback can read it. It is both sent to chooseGift and
	 * stored under CURRENT_TYPE, so the view receives the type that was chosen.
	 */
	public final void chooseGift2(final int type) {
		final Bundle bundle = new Bundle();
		bundle.putInt("CURRENT_TYPE", type);
		AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// For type 1 the chooseGift result is ignored and a new loadChest call
						// starts. The nested callback is built from this callback's own callback
						// field, not from listener, so its answer goes to the same receiver.
						if (type == 1) {
							// type 1 reloads the chests instead of showing the chosen gift
							AsyncServiceFactory
									.createAsyncService(
											TempleAsyncSevice.class,
											new AbstractAsyncServiceCallback(
													callback) {
												@Override
												public final <E extends Serializable> void onServiceResult(
														E serviceResult) {
													if (callback != null) {

														// No bundle is passed here, so neither the animation
														// flag nor CURRENT_TYPE reaches TempleView on this
														// path.
														ViewRequest viewRequest = new ViewRequest<>(
																TempleView.class,
																serviceResult);
														callback.onResult(viewRequest);
													}
												}
											}).loadChest();
						} else {
							if (callback != null) {
								// For any type other than 1 the result must be a
								// TempleChooseGiftEntity, or the cast throws ClassCastException.
								// For example, type 2 opens TempleChooseGiftView with CURRENT_TYPE
								// set to 2.
								ViewRequest viewRequest = new ViewRequest<>(
										TempleChooseGiftView.class,
										(TempleChooseGiftEntity) result, bundle);
								callback.onResult(viewRequest);
							}
						}
					}
				}).chooseGift(type);
	}

	/**
	 * Opens a chest of the given pack; the answer is shown in TempleView without a bundle.
	 */
	public final void openChest(int pack, boolean bonusChest, boolean useLuckyCharm) {
		AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class,
				new OpenChestCallback(this, listener)).openChest(pack, bonusChest, useLuckyCharm);
	}

	/**
	 * Opens the inventory on its items tab (tab 1), as the village's inventory button does.
	 */
	public final void openItemScreen() {
		Bundle bundle = new Bundle();
		bundle.putInt("arg_selected_tab", 1);
		// loadItems goes through AsyncServiceCallbackForView, which is given the target fragment
		// and the bundle instead of a callback written here.
		AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
				new AsyncServiceCallbackForView(listener, InventoryTabsFragment.class, bundle)).loadItems();
	}

	/**
	 * Wraps any result, uncast, in a TempleView request without a bundle, and drops it when
	 * callback is null.
	 */
	public static final class OpenChestCallback extends AbstractAsyncServiceCallback {
	    final TempleGiftController controller;

	    public OpenChestCallback(TempleGiftController controller, Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E serviceResult) {
	        if (this.callback != null) {
	            this.callback.onResult(new ViewRequest<>(TempleView.class, serviceResult));
	        }
	    }
	}

	/**
	 * Shows the chests entity given to the constructor, not the raw service result. Only messages,
	 * ioItems and availableDiamonds are replaced, so every other field keeps its earlier value.
	 */
	public static final class FastBuyCallback extends AbstractAsyncServiceCallback {
	    final TempleChestsEntity chests;
	    final TempleGiftController controller;

	    public FastBuyCallback(TempleGiftController controller, Controller.ControllerListener listener, TempleChestsEntity templeChestsEntity) {
	        super(listener);
	        this.controller = controller;
	        this.chests = templeChestsEntity;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E serviceResult) {
	        if (this.callback != null) {
	            // The cast comes after the null check, so a result of the wrong type throws
	            // ClassCastException only when a callback is set.
	            ImperialItemsBaseEntity item = (ImperialItemsBaseEntity) serviceResult;
	            // These writes change the entity object the caller passed in, and any holder of
	            // that same reference sees the new values.
	            this.chests.messages = item.messages;
	            // The result's imperialItems field fills the chests' ioItems field.
	            this.chests.ioItems = item.imperialItems;
	            this.chests.availableDiamonds = item.availableDiamonds;
	            this.callback.onResult(new ViewRequest<>(TempleView.class, this.chests));
	        }
	    }
	}
}
