/*
 * Button handler for the player dialog opened from the mass espionage player view. One button
 * sends an invite through ProfileAsyncService for the player whose ID is in the dialog parameters.
 * Every other button is ignored here.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.InvitePlayerCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionagePlayerController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

final class PlayerDialogActionListener implements ButtonDialog.ButtonClickListener {
	/**
	 * Supplies the controller used to build the invite callback.
	 */
	final MassEspionagePlayerView view;

	PlayerDialogActionListener(MassEspionagePlayerView view) {
		this.view = view;
	}

	@Override
	public final void onButtonClick(ButtonDialog dialog, Bundle params, int button) {
		// button 2 invites the shown player
		if (button == 2) {
			// Expects a non-null params bundle; if the "userId" key is missing, Bundle.getInt
			// returns 0.
			int userId = params.getInt("userId");
			MassEspionagePlayerController controller = view.controller;
			AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
					new InvitePlayerCallback(controller, controller.listener)).invite(userId);
			// The dialog closes only after the invite request has been started.
			dialog.dismiss();
		}
	}
}
