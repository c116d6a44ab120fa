/*
 * Loads the data for one tab of CraftingTabsView on request. loadTab turns a request code into a
 * single CraftingAsyncService call and passes ServiceCallback that same code.
 */
package org.pelrirel.android.v6.mvc.controller.crafting;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase.ServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;
import org.pelrirel.android.v6.mvc.view.crafting.CraftingTabsView;

public final class CraftingRequestController extends
		ViewControllerBase<CraftingTabsView> {

	public CraftingRequestController() {
		super(CraftingTabsView.class);
	}

	@Override
	public final void loadTab(int requestCode) {
		// Code 0 loads crafting, 1 loads slots and 2 loads scrap. Any other code creates no
		// service, so no request is sent and no callback runs.
		switch (requestCode) {
		case 0:
			AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
					new ServiceCallback(0)).loadCrafing();
			break;
		case 2:
			AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
					new ServiceCallback(2)).loadScrap();
			break;
		case 1:
			AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
					new ServiceCallback(1)).loadSlots();
			break;
		default:
			break;
		}
	}
}
