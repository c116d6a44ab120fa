/*
 * Reacts to the protection confirmation dialog. On button 111 it builds a
 * MilitaryReportResultAsyncService with a CapitulationUpdateCallback holding the result view's
 * controller, listener and params, then requests protection activation. Any other button id does
 * nothing.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.commandcenter4.CapitulationController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;

final class ProtectionConfirmListener implements ButtonDialog.ButtonClickListener {
    final MilitaryReportResultView resultView;

    ProtectionConfirmListener(MilitaryReportResultView resultViewArg) {
        resultView = resultViewArg;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle bundle, int buttonId) {
        if (buttonId == 111) {
            Class serviceClass = MilitaryReportResultAsyncService.class;
            CapitulationController controller = resultView.controller;
            // params is read when the button is pressed, so the callback gets the view's bundle as
            // it is at that moment.
            Bundle params = resultView.params;
            MilitaryReportResultAsyncService activateProtectionAsyncService =
                    (MilitaryReportResultAsyncService) AsyncServiceFactory.createAsyncService(serviceClass,
                            new org.pelrirel.android.v6.mvc.controller.commandcenter4.CapitulationUpdateCallback(controller, controller.listener, params));
            activateProtectionAsyncService.activateProtection();
        }
    }
}
