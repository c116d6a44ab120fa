/*
 * Handles the buttons of the confirmation dialog that SetStandingView opens after a set-standing
 * result.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyRelationsController;

final class SetStandingDialogListener implements ButtonDialog.ButtonClickListener {

    private SetStandingView setStandingView;

    SetStandingDialogListener(SetStandingView setStandingView) {
        this.setStandingView = setStandingView;
    }
    

    @Override
    public void onButtonClick(ButtonDialog dialog, Bundle extras, int btn) {
        switch (btn) {
        // Sends the model's alliance id with relation type 4 to the controller; this branch leaves
        // the dialog open.
        case 111:
            int allianceId = setStandingView.model.id;
        	setStandingView.controller.changeRelations2(allianceId, 4);
            break;
        // Dismisses the dialog and re-enables the root view; any other button id does nothing.
        case 112:
            dialog.dismiss();
            setStandingView.enableRootView();
            break;
        default:
            break;
        }
    }
}
