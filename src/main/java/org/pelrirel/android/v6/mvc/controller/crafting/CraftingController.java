package org.pelrirel.android.v6.mvc.controller.crafting;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;
import org.pelrirel.android.v6.mvc.view.crafting.TotemFragment;

/**
 * Controller of the crafting page and the totem screen; its service callbacks are
 * CraftingController$1 to $3.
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
	 * (CraftingController$3).
	 */
	public final void craft(int relicType, int relicLevel, int totems) {
		AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
				new CraftingController$3(this, listener)).craft(relicType, relicLevel, totems);
	}

	/**
	 * Reloads the crafting data into CraftingTabsView (CraftingController$2).
	 */
	public final void loadData() {
		AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
				new CraftingController$2(this, listener)).loadCrafing();
	}
}
