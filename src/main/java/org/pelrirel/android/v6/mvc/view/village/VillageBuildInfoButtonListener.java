/*
 * Handles the building-info dialog's buttons, and only button id 113 does anything: it requests
 * the price dialog for the building's next level. Before the request it fills the fragment's
 * shared params bundle with a label for what affects the price, a false capacity flag and an
 * alliance flag. It then hands that bundle to an OverviewController.PricesDialogCallback, so the
 * loaded prices reach the controller together with those display options.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

final class VillageBuildInfoButtonListener implements ButtonDialog.ButtonClickListener {
    final BuildingInfoEntity entity;
    final VillageFragment fragment;

    VillageBuildInfoButtonListener(VillageFragment fragment, BuildingInfoEntity buildingInfoEntity) {
        this.fragment = fragment;
        this.entity = buildingInfoEntity;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
        if (buttonId == 113) {
            boolean isAlliance;
            dialog.clearCloseCallbacks();
            int buildingType = this.entity.typeId;
            // Prices are asked for the level after the current one, so a level 4 building requests
            // level 5.
            int nextLevel = this.entity.level + 1;
            // params is shared with the fragment and created only when absent, so keys already in
            // it are kept and only these three are overwritten.
            if (this.fragment.params == null) {
                this.fragment.params = new Bundle();
            }
            String architecture = this.fragment.getString(R.string.build_screen_dialog_price_affected_architecture);
            if (this.entity.isScience) {
                architecture = this.fragment.getString(R.string.build_screen_dialog_price_affected_university);
            }
            // Despite its key name, is_science holds label text: the university string for science
            // entries and the architecture string otherwise.
            this.fragment.params.putString("is_science", architecture);
            this.fragment.params.putBoolean("has_capacity", false);
            if (PelriRelV6App.getViewMode() == 22 || PelriRelV6App.getViewMode() == 21) {
                isAlliance = true;
            } else {
                isAlliance = false;
            }
            this.fragment.params.putBoolean("is_alliance", isAlliance);
            OverviewController controller = (OverviewController) this.fragment.controller;
            AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class, new OverviewController.PricesDialogCallback(controller, controller.listener, this.fragment.params))
                    .loadPricesDialog(nextLevel, buildingType, this.entity.isScience);
        }
    }
}
