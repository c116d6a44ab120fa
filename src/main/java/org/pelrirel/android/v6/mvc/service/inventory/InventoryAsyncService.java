/*
 * Declares inventory calls with codes 58200 to 58202: load the chest tab, load the items tab, and
 * claimChest, which takes a chest id and returns the chest tab entity.
 */
package org.pelrirel.android.v6.mvc.service.inventory;

import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface InventoryAsyncService extends AsyncService {

	@ServiceMethod("58200")
	InventoryChestTabEntity loadInventory();

	@ServiceMethod("58201")
	InventoryItemsTabEntity loadItems();

	@ServiceMethod("58202")
	InventoryChestTabEntity claimChest(@Param("id") int id);
}
