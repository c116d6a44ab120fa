/*
 * Sends the recall request when the confirmation dialog's button with id 111 is pressed. It locks
 * the view, shows loading and calls recall for the model's camp id, with a DepotForwardCallback
 * bound to the controller and its listener carrying the result. Any other button id does nothing.
 */
package org.pelrirel.android.v6.mvc.view.resourcedepots;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.resourcedepots.ResourceDepotController;
import org.pelrirel.android.v6.mvc.controller.resourcedepots.DepotForwardCallback;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;

final class RecallClickListener implements ButtonDialog.ButtonClickListener {
	final ResourceDepotView view;

	RecallClickListener(ResourceDepotView view) {
		this.view = view;
	}

	@Override
	public void onButtonClick(ButtonDialog dialog, Bundle buttonExtras,
							  int buttonId) {
		if (buttonId == 111) {
			view.disableRootView();
			view.setLoadingVisible(true);
			ResourceDepotController resourceDepotController = view.controller;
			int campId = view.model.campId;
			// Unlike the purchase listeners, this callback is given no camp id.
			ResourceDepotsService resourceDepotsService = AsyncServiceFactory.createAsyncService(ResourceDepotsService.class,
					new DepotForwardCallback(resourceDepotController,
							resourceDepotController.listener));
			resourceDepotsService.recall(campId);
		}
	}
}
