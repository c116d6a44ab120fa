package org.pelrirel.android.v6.mvc.view.missions;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.missions.spy.MissionSpyController;

/**
 * Not-enough-diamonds listener: button code 111 calls openBuyDiamonds on the controller, and any
 * other code is ignored.
 */
final class MissionDetailsFragment$2
        implements ButtonDialog.ButtonClickListener {
    final MissionDetailsFragment this$0;

    MissionDetailsFragment$2(MissionDetailsFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onButtonClick(ButtonDialog arg3, Bundle arg4, int arg5) {
        if (arg5 == 111) {
            MissionSpyController controller = (MissionSpyController) this$0.controller;
            controller.openBuyDiamonds();
        }
    }
}
