/*
 * Handles button clicks in the player dialog that PrivateConversationView opens. Button id 2 sends
 * an invite through ProfileAsyncService for the userId in the dialog result, using an
 * InviteCallback on the owner's controller and listener, and then dismisses the dialog; other ids
 * are ignored.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

final class InviteListener implements ButtonDialog.ButtonClickListener {
    final PrivateConversationView owner;

    InviteListener(PrivateConversationView owner) {
        this.owner = owner;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle dialogResult, int buttonId) {
        if (buttonId == 2) {
            // Bundle.getInt yields 0 when userId is missing.
            int playerId = dialogResult.getInt("userId");
            ProfileAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                    ProfileAsyncService.class,
                    new PrivateMessagesController.InviteCallback(
                            (PrivateMessagesController) owner.controller,
                            ((PrivateMessagesController) owner.controller).listener));
            asyncService.invite(playerId);
            dialog.dismiss();
        }
    }
}
