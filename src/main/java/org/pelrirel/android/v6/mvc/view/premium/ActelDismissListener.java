/*
 * Re-enables the root view of the diamond purchase screen when the mobile-operator picker opened
 * by refreshContent is closed.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class ActelDismissListener implements ButtonDialog.DismissCallback {
	final PremiumBuyDiamondsView2 parent;
	ActelDismissListener(PremiumBuyDiamondsView2 parentView) {
		parent = parentView;
	}
	@Override
	public final void onClosed() {
		parent.enableRootView();
	}
}
