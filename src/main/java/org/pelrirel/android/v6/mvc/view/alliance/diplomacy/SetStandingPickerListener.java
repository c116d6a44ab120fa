/*
 * Acts on the button press in the relation picker. It reads the chosen PickerDialogValue from the
 * "result" extra and uses its position as the relation type. Because SetStandingView builds the
 * entries with positions 0 to 4 in index order, position and relation type match.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.os.Bundle;
import android.os.Parcelable;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyRelationsController;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.SetStandingServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;

final class SetStandingPickerListener implements ButtonDialog.ButtonClickListener {

    private SetStandingView setStandingView;
    private int allianceId;

    SetStandingPickerListener(SetStandingView setStandingView, int allianceId) {
        this.setStandingView = setStandingView;
        this.allianceId = allianceId;
    }

    @Override
    public void onButtonClick(ButtonDialog dialog, Bundle extras, int btn) {
        // The extras must hold a PickerDialogValue under "result"; if the entry is absent, pdv is
        // null and reading position throws.
        Parcelable result = extras.getParcelable("result");
        PickerDialogValue pdv = (PickerDialogValue) result;
        int relationType = pdv.position;
        switch (relationType) {
            // Relation type 4 (war) goes through its own service call
            case 4:
                DiplomacyRelationsController controller =
                        setStandingView.controller;
                AsyncServiceFactory.createAsyncService(SetStandingAsyncService.class, new SetStandingServiceCallback(
                        controller, controller.listener)).changeRelationsToWar(allianceId);
                break;
            default:
            	// Every other type goes straight to the controller, e.g. picking position 2 calls
            	// changeRelations2(allianceId, 2).
            	setStandingView.controller.changeRelations2(allianceId, relationType);
        }
    }
}
