package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationController;

final class CapitulationHistoryFragment$2 implements ButtonDialog.ButtonClickListener {
    final CapitulationHistoryFragment outer;

    CapitulationHistoryFragment$2(CapitulationHistoryFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle bundle, int which) {
        // Only button 2 acts: it invites the user whose id the dialog returns under "userId", then
        // closes the dialog. Other buttons do nothing here.
        if (which == 2) {
            int userId = bundle.getInt("userId");
            ((CapitulationController)this.outer.controller).invite(userId);
            dialog.dismiss();
        }
    }
}
