package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationController;

/**
 * Button listener for the player dialog opened from onResult.
 */
final class CapitulationView$PlayerDialogButtonListener implements ButtonDialog.ButtonClickListener {
    final CapitulationView view;

    CapitulationView$PlayerDialogButtonListener(CapitulationView capitulationView) {
        this.view = capitulationView;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle data, int buttonId) {
        // Only button id 2 acts. The bundle must hold "userId"; a missing key reads as 0.
        if (buttonId == 2) {
            int targetUserId = data.getInt("userId");
            ((CapitulationController) view.controller).invite(targetUserId);
            dialog.dismiss();
        }
    }
}
