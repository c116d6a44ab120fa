/*
 * Dialog close callback that re-enables input on the owning view's root.
 */
package org.pelrirel.android.v6.mvc.view.warchild;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class ErrorDismissListener implements ButtonDialog.DismissCallback {

	final WarChildView warChildView;

	@Override
	public void onClosed() {
		warChildView.enableRootView();
	}

	ErrorDismissListener(WarChildView view) {
		warChildView = view;
	}
}
