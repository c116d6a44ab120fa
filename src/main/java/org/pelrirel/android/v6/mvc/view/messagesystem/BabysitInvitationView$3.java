package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.messages2.SocialController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

/**
 * Click listener for a dialog. Only button index 2 acts: it sends an invite to the user in the
 * bundle and then calls dismiss() on the dialog. Other indices are ignored.
 */
final class BabysitInvitationView$3 implements ButtonDialog.ButtonClickListener {

    final BabysitInvitationView invitationView;

    BabysitInvitationView$3(BabysitInvitationView babysitinvitationview) {
        invitationView = babysitinvitationview;
    }

    @Override
    public final void onButtonClick(ButtonDialog buttondialog, Bundle bundle, int i) {
        if(i == 2) {
            // If the bundle has no "userId", getInt returns 0 and the invite is sent for 0.
            int userId = bundle.getInt("userId");
            SocialController controller = (SocialController) invitationView.controller;
            ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(
            ProfileAsyncService.class, new SocialController.BabysitInviteCallback(controller, controller.listener))).invite(userId);
            buttondialog.dismiss();
        }
    }
}
