package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationController;

/**
 * Button listener for the not-enough-diamonds dialog. Any button, whatever its id, opens the
 * diamond purchase screen.
 */
final class CapitulationView$BuyDiamondsListener implements ButtonDialog.ButtonClickListener {
    final CapitulationView view;

    CapitulationView$BuyDiamondsListener(CapitulationView capitulationView) {
        this.view = capitulationView;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle data, int buttonId) {
        ((CapitulationController) view.controller).openBuyDiamonds();
    }
}
