/*
 * Hides the owner's loading indicator when a text error dialog from showTextErrorDialog is closed.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class ErrorDialogListener implements ButtonDialog.DismissCallback {
	final SpecialOffersView owner;

	ErrorDialogListener(SpecialOffersView owner) {
		this.owner = owner;
	}

	@Override
	public void onClosed() {
		owner.setLoadingVisible(false);
	}
}
