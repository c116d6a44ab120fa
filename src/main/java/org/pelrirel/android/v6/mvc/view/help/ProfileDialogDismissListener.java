/*
 * Forwards the close of the player profile dialog to the ticket view, which then re-enables its
 * root view.
 */
package org.pelrirel.android.v6.mvc.view.help;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class ProfileDialogDismissListener implements ButtonDialog.DismissCallback {
	final TicketDetailView owner;

	ProfileDialogDismissListener(TicketDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClosed() {
		owner.onDialogDismissed();
	}
}
