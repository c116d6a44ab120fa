/*
 * Requests the inventory from the service and passes whatever result comes back to updateCallback
 * with a null bundle.
 */
package org.pelrirel.android.v6.mvc.controller.inventory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;

public final class InventoryLoadController extends BaseController
{
	public final void loadInventory2()
	{
		InventoryAsyncService inventoryAsyncService = AsyncServiceFactory
				.createAsyncService(InventoryAsyncService.class,
						new AbstractAsyncServiceCallback(listener){
							@Override
							public final <E extends Serializable> void onServiceResult(E e)
							{
								// Unlike loadItems2, no check on the inherited callback is made
								// before forwarding.
								updateCallback.onResult(e, null);
								
							}
				});
		inventoryAsyncService.loadInventory();
	}
}
