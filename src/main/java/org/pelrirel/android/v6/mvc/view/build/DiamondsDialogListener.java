/*
 * Acts on the diamonds dialog opened when an instant build costs more than the owner's diamonds.
 * Button 111 loads the alliance diamonds treasury in category 8 or special view modes, and opens
 * the diamond purchase otherwise. The split matches the donate or buy arguments the dialog was
 * created with.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;

final class DiamondsDialogListener implements ButtonDialog.ButtonClickListener {
    final BaseBuildScreenView owner;

    DiamondsDialogListener(BaseBuildScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(ButtonDialog dialog, Bundle arguments, int button) {
        if (button == 111) {
            int cat = owner.getCategory();
            if (cat == 8 || PelriRelV6App.isSpecialViewMode(PelriRelV6App.getViewMode())) {
                BuildScreenController c = owner.controller;
                AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class,
                        new BuildScreenController.DiamondsTreasuryCallback(c, c.listener)).load();
            } else {
                owner.controller.openBuyDiamonds();
            }
        }
    }
}
