package org.pelrirel.android.v6.mvc.controller.crafting;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;

/**
 * Controller of the relic slots page. Each request answers with the slots data, which
 * CraftingDetailController$1 to $4 show in CraftingTabsView.
 */
public final class CraftingDetailController extends BaseController {

	public final void loadSlots() {
		AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
				new CraftingDetailController$1(this, listener)).loadSlots();
	}

	public final void equipRelic(int relicType, int relicLevel) {
		AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
				new CraftingDetailController$2(this, listener)).equipRelic(relicType, relicLevel);
	}

	public final void unequipRelic(int relicType) {
		AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
				new CraftingDetailController$3(this, listener)).unequipRelic(relicType);
	}

	public final void unlockSlot() {
		AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
				new CraftingDetailController$4(this, listener)).unlockSlot();
	}
}
