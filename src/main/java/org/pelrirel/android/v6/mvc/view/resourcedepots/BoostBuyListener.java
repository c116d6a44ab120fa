/*
 * Handles the buy button of the boost price dialog for a resource depot. It reads the chosen price
 * pack from the button extras and checks its price against the diamonds in the view's model. If
 * the pack is affordable, it locks the view and sends an asynchronous "boost" request for the
 * depot, with a RequestResultCallback bound to the controller, its listener and the camp id.
 * Otherwise it shows the not-enough-diamonds dialog. Any other button, null extras or a missing
 * pack does nothing.
 */
package org.pelrirel.android.v6.mvc.view.resourcedepots;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.resourcedepots.ResourceDepotController;
import org.pelrirel.android.v6.mvc.controller.resourcedepots.RequestResultCallback;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;
import org.kingdomsonline.android.cafebazaar.R;

final class BoostBuyListener implements ButtonDialog.ButtonClickListener {
	final ResourceDepotView view;

	BoostBuyListener(ResourceDepotView view) {
		this.view = view;
	}

	@Override
	public void onButtonClick(ButtonDialog dialog, Bundle buttonExtras, int buttonId) {
		if (buttonId == R.id.buy_button && buttonExtras != null) {
			ResourceDepotEntity.PricePack selectedPack = (ResourceDepotEntity.PricePack) buttonExtras.getSerializable("selected_pack_id");
			if (selectedPack != null) {
				int packPrice = selectedPack.price;
				int availableDiamonds = view.model.availableDiamonds;

				// An equal balance is enough: with 50 diamonds a pack priced 50 is bought, one
				// priced 51 is not.
				if (availableDiamonds >= packPrice) {
					view.disableRootView();
					view.setLoadingVisible(true);
					ResourceDepotController resourceDepotController = view.controller;
					int campId = view.model.campId;
					int actionId = selectedPack.id;
					ResourceDepotsService resourceDepotsService = AsyncServiceFactory.createAsyncService(
									ResourceDepotsService.class,
									new RequestResultCallback(resourceDepotController,
											resourceDepotController.listener, campId));
					resourceDepotsService.doBoostDiggers(campId,
							"boost", actionId);
				} else {
					view.showNotEnoughDiamondsDialog(availableDiamonds, packPrice);
				}

			}
		}
	}
}
