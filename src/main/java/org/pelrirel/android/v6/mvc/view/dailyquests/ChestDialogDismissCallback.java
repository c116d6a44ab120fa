/*
 * Dismiss callback that ends the chest section's sequence by calling onSequenceFinished on the
 * section's owner each time the dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class ChestDialogDismissCallback implements ButtonDialog.DismissCallback {
	private final DailyQuestListener.ChestSection section;

	ChestDialogDismissCallback(DailyQuestListener.ChestSection section) {
		this.section = section;
	}

	@Override
	public final void onClosed() {
		section.owner.onSequenceFinished();
	}
}
