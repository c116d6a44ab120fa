package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Set on the player dialog; closing it calls enableRootView on the tab.
 */
final class DismissListener implements ButtonDialog.DismissCallback {
	final EspionageTabView outer;

	DismissListener(EspionageTabView view) {
		outer = view;
	}

	@Override
	public final void onClosed() {
		outer.enableRootView();
	}
}
