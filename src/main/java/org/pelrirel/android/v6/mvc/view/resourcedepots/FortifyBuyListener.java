/*
 * Handles the buy button of the fortify price dialog the same way as the boost purchase. The
 * chosen price pack comes from the button extras and its price is checked against the model's
 * diamonds. An affordable pack locks the view and sends a "fortify" request through the same
 * doBoostDiggers service call, with results going to a RequestResultRetryCallback bound to the
 * controller, its listener and the camp id. An unaffordable pack opens the not-enough-diamonds
 * dialog.
 */
package org.pelrirel.android.v6.mvc.view.resourcedepots;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.resourcedepots.ResourceDepotController;
import org.pelrirel.android.v6.mvc.controller.resourcedepots.RequestResultRetryCallback;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;
import org.kingdomsonline.android.cafebazaar.R;

final class FortifyBuyListener implements ButtonDialog.ButtonClickListener {
	final ResourceDepotView view;

	FortifyBuyListener(ResourceDepotView view) {
		this.view = view;
	}

	@Override
	public void onButtonClick(ButtonDialog dialog, Bundle buttonExtras,
							  int buttonId) {
		if (buttonId == R.id.buy_button && buttonExtras != null) {
			ResourceDepotEntity.PricePack selectedPack = (ResourceDepotEntity.PricePack) buttonExtras
					.getSerializable("selected_pack_id");
			if (selectedPack != null) {
				int packPrice = selectedPack.price;
				int availableDiamonds = view.model.availableDiamonds;
				if (availableDiamonds >= packPrice) {
					// The screen is locked before the request is sent, so the user cannot act on
					// the depot while the request is pending.
					view.disableRootView();
					view.setLoadingVisible(true);
					ResourceDepotController resourceDepotController = view.controller;
					int campId = view.model.campId;
					int actionId = selectedPack.id;
					ResourceDepotsService resourceDepotsService = AsyncServiceFactory.createAsyncService(
							ResourceDepotsService.class,
							new RequestResultRetryCallback(resourceDepotController,
									resourceDepotController.listener, campId));
					resourceDepotsService.doBoostDiggers(campId, "fortify", actionId);
				} else {
					view.showNotEnoughDiamondsDialog(availableDiamonds, packPrice);
				}
			}
		}
	}
}
