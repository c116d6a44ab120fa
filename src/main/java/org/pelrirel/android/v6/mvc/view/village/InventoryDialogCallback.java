/*
 * Listens for a button on a village dialog and opens the inventory. It starts an inventory async
 * service whose result goes through the fragment controller's listener to the inventory tabs view,
 * with tab 1 preselected.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabsFragment;

final class InventoryDialogCallback implements ButtonDialog.ButtonClickListener {
    final VillageFragment fragment;

    InventoryDialogCallback(VillageFragment villageFragment) {
        this.fragment = villageFragment;
    }

    @Override
    public final void onButtonClick(ButtonDialog buttonDialog, Bundle bundle, int i) {
        // No button id is checked, so any button starts the load. The cast throws
        // ClassCastException if the fragment's controller is not an OverviewController.
        OverviewController overviewController = (OverviewController) this.fragment.controller;
        Bundle bundle2 = new Bundle();
        bundle2.putInt("arg_selected_tab", 1);
        AsyncServiceFactory.createAsyncService(InventoryAsyncService.class, new AsyncServiceCallbackForView(overviewController.listener, InventoryTabsFragment.class, bundle2)).loadItems();
    }
}
