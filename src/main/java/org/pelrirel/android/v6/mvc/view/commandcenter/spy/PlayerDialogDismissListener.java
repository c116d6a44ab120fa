/*
 * Close callback for the player dialog that re-enables the mass espionage player view's root view
 * once the dialog is dismissed.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class PlayerDialogDismissListener implements ButtonDialog.DismissCallback {
	final MassEspionagePlayerView view;

	PlayerDialogDismissListener(MassEspionagePlayerView view) {
		this.view = view;
	}

	@Override
	public final void onClosed() {
		view.enableRootView();
	}
}
