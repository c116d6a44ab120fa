/*
 * Loads data for the two tabs of InventoryTabsFragment, one tab per loadTab call. Index 0 calls
 * loadInventory and index 1 calls loadItems, each on a new service whose ServiceCallback is built
 * with the same index. Any other index starts nothing.
 */
package org.pelrirel.android.v6.mvc.controller.inventory;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabsFragment;

public final class InventoryListController extends
		ViewControllerBase<InventoryTabsFragment>
{
	public InventoryListController()
	{
		super(InventoryTabsFragment.class);
	}

	@Override
	public final void loadTab(int i)
    {
        switch (i)
        {
            case 0:
            {
                // The this.new form is needed because ServiceCallback is an inner class tied to
                // this controller instance.
                InventoryAsyncService service = AsyncServiceFactory.createAsyncService(
                        InventoryAsyncService.class,
                        this.new ServiceCallback(0));
                service.loadInventory();
                break;
            }

            case 1:
            {
                InventoryAsyncService service = AsyncServiceFactory.createAsyncService(
                        InventoryAsyncService.class,
                        this.new ServiceCallback(1));
                service.loadItems();

                break;
            }
        }
    }
}
