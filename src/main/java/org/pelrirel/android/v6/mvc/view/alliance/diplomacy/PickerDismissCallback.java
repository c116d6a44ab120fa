package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Calls enableRootView when the picker closes, balancing the disableRootView from StandingClickListener.
 */
final class PickerDismissCallback implements ButtonDialog.DismissCallback {

	private final CurrentDiplomacyView owner;

	PickerDismissCallback(CurrentDiplomacyView owner) {
		this.owner = owner;
	}

	@Override
	public void onClosed() {
		owner.enableRootView();
	}
}
