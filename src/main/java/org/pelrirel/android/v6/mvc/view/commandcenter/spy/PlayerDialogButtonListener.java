/*
 * Handles button clicks of the player dialog opened from the espionage tab: button 2 invites the
 * user whose id is in the dialog's bundle and then dismisses the dialog, while any other button
 * does nothing here.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageUpdateCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

final class PlayerDialogButtonListener implements ButtonDialog.ButtonClickListener {
	final EspionageTabView outer;

	PlayerDialogButtonListener(EspionageTabView view) {
		outer = view;
	}

	@Override
	public final void onButtonClick(ButtonDialog dialog, Bundle arg,
			int buttonId) {
		if (buttonId == 2) {
			// Bundle.getInt returns 0 when userId is missing, so the invite then goes out with id
			// 0.
			int userId = arg.getInt("userId");
			EspionageController controller = (EspionageController) outer.controller;
			// The result goes through EspionageUpdateCallback, the same callback used for
			// retreat-all and paging.
			AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
					new EspionageUpdateCallback(controller, controller.listener))
					.invite(userId);
			dialog.dismiss();
		}
	}
}
