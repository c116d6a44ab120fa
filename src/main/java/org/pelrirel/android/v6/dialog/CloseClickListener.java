package org.pelrirel.android.v6.dialog;

import android.view.View;

/**
 * Close-button handler. It calls dismiss() without notifying the dialog's ButtonClickListener.
 */
final class CloseClickListener implements View.OnClickListener {

	private final ButtonDialog buttonDialog;

	CloseClickListener(ButtonDialog buttonDialog) {
		this.buttonDialog = buttonDialog;
	}

	@Override
	public final void onClick(View v) {
		buttonDialog.dismiss();
	}
}
