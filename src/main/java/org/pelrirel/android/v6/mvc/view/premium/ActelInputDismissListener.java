/*
 * When the operator number input dialog opened by PackageBuyClickListener closes, re-enables the
 * root view and the layout that the buy click had disabled.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class ActelInputDismissListener implements ButtonDialog.DismissCallback {
	final PackageBuyClickListener clickListener;
	ActelInputDismissListener(PackageBuyClickListener listener) {
		clickListener = listener;
	}
	@Override
	public final void onClosed() {
		clickListener.parent.enableRootView();
		clickListener.parent.enableLayout();
	}
}
