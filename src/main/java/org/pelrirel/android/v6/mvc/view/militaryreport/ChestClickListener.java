/*
 * Handles a tap on the closed chest image of a battle report. It builds an inventory async service
 * whose callback reports to the result view's controller listener, with InventoryTabsFragment as
 * the target view, and then asks it to load the inventory.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.commandcenter4.CapitulationController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabsFragment;

final class ChestClickListener implements View.OnClickListener {
    /**
     * The result view is kept rather than its controller, so each click uses whatever controller
     * the view holds at that moment.
     */
    final MilitaryReportResultView resultView;

    ChestClickListener(MilitaryReportResultView baseResultView) {
        resultView = baseResultView;
    }

    @Override
    public final void onClick(View view) {
        Class serviceClass = InventoryAsyncService.class;
        CapitulationController controller = resultView.controller;
        InventoryAsyncService inventoryAsyncService = (InventoryAsyncService) AsyncServiceFactory
                .createAsyncService(serviceClass, new AsyncServiceCallbackForView(controller.listener, InventoryTabsFragment.class));
        inventoryAsyncService.loadInventory();
    }
}
