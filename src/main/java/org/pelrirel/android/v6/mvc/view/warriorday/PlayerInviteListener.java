/*
 * Handles the player dialog opened from a warrior's name. Button id 2 reads the "userId" int from
 * the bundle, sends an invite for that player through the profile service with a controller invite
 * callback, and dismisses the dialog; any other button leaves the dialog open and does nothing.
 */
package org.pelrirel.android.v6.mvc.view.warriorday;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday.BattlesOfTheDayController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

final class PlayerInviteListener implements ButtonDialog.ButtonClickListener {

    private final WarriorOfTheDayView view;

    PlayerInviteListener(WarriorOfTheDayView view) {
        this.view = view;
    }

    @Override
    public void onButtonClick(ButtonDialog dialog, Bundle bundle, int buttonId) {
        if (buttonId == 2) {
            int id = bundle.getInt("userId");
            AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new BattlesOfTheDayController.InviteCallback(view.controller, view.controller.listener))
                    .invite(id);
            dialog.dismiss();
        }
    }
}
