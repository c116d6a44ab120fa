/*
 * Dialog close callback that closes the owning view; BillingConnectionListener uses it when
 * billing cannot start.
 */
package org.pelrirel.android.v6.mvc.view.warchild;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class NotAvailableDismissListener implements ButtonDialog.DismissCallback {

	final WarChildView warChildView;

	@Override
	public void onClosed() {
		warChildView.closeView();
	}

	NotAvailableDismissListener(WarChildView view) {
		warChildView = view;
	}

}
