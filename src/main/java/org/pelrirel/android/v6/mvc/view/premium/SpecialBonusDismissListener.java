/*
 * Closing the package bonus dialog re-enables the layout and root view, and clears
 * purchaseInProgress so another package dialog can be opened.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class SpecialBonusDismissListener implements ButtonDialog.DismissCallback {
	final PremiumBuyDiamondsView2 parent;
	SpecialBonusDismissListener(PremiumBuyDiamondsView2 parentView) {
		parent = parentView;
	}
	@Override
	public final void onClosed() {
		parent.enableLayout();
		parent.enableRootView();
		parent.purchaseInProgress = false;
	}
}
