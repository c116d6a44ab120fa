/*
 * Handles the buttons of the player profile dialog opened from a ticket. Button code 2 sends an
 * invite for the user id carried in the dialog's extras through the profile service, with the
 * result reported by a HelpResultCallback on the owner's controller, and then closes the dialog;
 * every other button is ignored.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.help.HelpTicketController;
import org.pelrirel.android.v6.mvc.controller.help.HelpResultCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

final class InviteDialogListener implements ButtonDialog.ButtonClickListener {
	final TicketDetailView owner;

	InviteDialogListener(TicketDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onButtonClick(ButtonDialog buttonDialog, Bundle extra,
			int button) {
		switch (button) {
		case 2:
			// A missing userId reads as 0. The invite is sent through the owner's controller
			// listener before dismiss() is called on the dialog.
			int userId = extra.getInt("userId");
			AsyncServiceFactory.createAsyncService(
					ProfileAsyncService.class, new HelpResultCallback((HelpTicketController) owner.controller,
							((HelpTicketController) owner.controller)
							.listener))
			.invite(userId);
			buttonDialog.dismiss();
			break;
		}
	}
}
