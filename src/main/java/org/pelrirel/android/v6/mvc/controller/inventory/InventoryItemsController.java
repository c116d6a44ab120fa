/*
 * Starts two inventory-related service requests, each with a new service and callback. loadItems2
 * loads items and, if the inherited callback is set, routes the result as a view request to
 * InventoryTabsFragment, the same path InventoryItemsCallback takes. loadHotOffers2 loads hot
 * offers through the imperial items service and lets AsyncServiceCallbackForView send them to
 * HotOffersView.
 */
package org.pelrirel.android.v6.mvc.controller.inventory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabsFragment;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;

public final class InventoryItemsController extends BaseController
{
	public final void loadItems2()
	{
		InventoryAsyncService inventoryAsyncService = AsyncServiceFactory
				.createAsyncService(InventoryAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(E e)
							{
								// A null inherited callback drops the result with no notice.
								if(callback != null) {
									ViewRequest<E>viewRequest = new ViewRequest<E>(
											InventoryTabsFragment.class, e);
									callback.onResult(viewRequest);
								}
							}
					});
		inventoryAsyncService.loadItems();
	}

	/**
	 * The override means a supertype declares this method and decides when it is called.
	 */
	@Override
	public final void loadHotOffers2() {
		ImperialItemsAsyncService imperialItemsAsyncService = AsyncServiceFactory
                .createAsyncService(ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(listener, HotOffersView.class));
		imperialItemsAsyncService.loadHotOffers();
	}
}
