/*
 * Forwards the close of the rate-answer dialog to the ticket view so it re-enables its root view.
 */
package org.pelrirel.android.v6.mvc.view.help;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class RateDialogDismissListener implements ButtonDialog.DismissCallback {
	final TicketDetailView owner;

	RateDialogDismissListener(TicketDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClosed() {
		owner.onDialogDismissed();
	}
}
