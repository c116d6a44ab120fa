/*
 * Re-enables the purchase screen's layout when an error dialog from product loading or purchasing
 * closes. The root view is not touched.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class ErrorDismissListener implements ButtonDialog.DismissCallback {
	final PremiumBuyDiamondsView2 parent;
	ErrorDismissListener(PremiumBuyDiamondsView2 parentView) {
		parent = parentView;
	}
	@Override
	public final void onClosed() {
		parent.enableLayout();
	}
}
