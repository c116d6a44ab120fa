/*
 * Closes the depot view once the dialog it is attached to is closed.
 */
package org.pelrirel.android.v6.mvc.view.resourcedepots;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class RecallDismissCallback implements ButtonDialog.DismissCallback {
	final ResourceDepotView view;

	RecallDismissCallback(ResourceDepotView view) {
		this.view = view;
	}

	@Override
	public void onClosed() {
		view.closeView();
	}
}
