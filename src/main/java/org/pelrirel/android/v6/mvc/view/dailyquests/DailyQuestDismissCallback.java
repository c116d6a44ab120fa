/*
 * Dismiss callback that calls onSequenceFinished on its DailyQuestListener each time the dialog
 * closes, ending the current sequence.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class DailyQuestDismissCallback implements ButtonDialog.DismissCallback {

	private final DailyQuestListener owner;

	DailyQuestDismissCallback(DailyQuestListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClosed() {
		owner.onSequenceFinished();
	}
}
