/*
 * Handles the two buttons of the great temple dialog, using the repair costs given at
 * construction. Button 0 repairs only when the village's current wood, iron, stone and gold each
 * cover their cost, and otherwise shows a missing-resources message. Button 1 destroys the temple.
 * Both requests go through the village async service with a callback built on the controller's
 * listener for VillageFragment.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.kingdomsonline.android.cafebazaar.R;

final class VillageGreatTempleDialogListener implements ButtonDialog.ButtonClickListener {
    final int goldCost;
    final int ironCost;
    final int stoneCost;
    final int woodCost;
    final VillageFragment fragment;

    VillageGreatTempleDialogListener(VillageFragment fragment, int woodCost, int ironCost, int stoneCost, int goldCost) {
        this.fragment = fragment;
        this.woodCost = woodCost;
        this.ironCost = ironCost;
        this.stoneCost = stoneCost;
        this.goldCost = goldCost;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
        switch (buttonId) {
            case 0:
                VillageEntity.Resources resources = ((VillageEntity) this.fragment.model).resources;
                // All four must hold, and equal amounts pass: costs 100/50/80/20 against stock
                // 100/60/80/10 fail on gold alone.
                boolean canRepair = this.woodCost <= resources.wood && this.ironCost <= resources.iron && this.stoneCost <= resources.stone && this.goldCost <= resources.gold;
                if (canRepair) {
                    dialog.dismiss();
                    OverviewController controller = (OverviewController) this.fragment.controller;
                    AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(controller.listener, VillageFragment.class);
                    // This setup matches the destroy branch below, so both requests return through
                    // the same callback configuration.
                    callback.setMode(3);
                    callback.setUpdateCallbackOnResult(false);
                    AsyncServiceFactory.getVillageAsyncService(callback).repairGreatTemple();
                    return;
                }
                // The dialog is dismissed in both outcomes, before the message is shown.
                dialog.dismiss();
                this.fragment.showMessage(this.fragment.getStringSafely(R.string.great_temple_dont_have_resources));
                return;
            case 1: {
                dialog.dismiss();
                OverviewController controller = (OverviewController) this.fragment.controller;
                AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView(controller.listener, VillageFragment.class);
                callback.setMode(3);
                callback.setUpdateCallbackOnResult(false);
                AsyncServiceFactory.getVillageAsyncService(callback).destroyGreatTemple();
                return;
            }
            default:
                // Any other button id does nothing and leaves the dialog open.
                return;
        }
    }
}
