/*
 * Runs on the UI thread with a service result: true logs the menu out, while false hides the
 * loader, re-enables the root view and lets the menu accept taps again.
 */
package org.pelrirel.android.v6.mvc.view.village;

final class MenuResultRunnable implements Runnable {

	final MenuResultCallback callback;
	final boolean success;

	MenuResultRunnable(MenuResultCallback callback, boolean success) {
		this.callback = callback;
		this.success = success;
	}

	@Override
	public final void run() {
		if (success) {
			callback.menu.logout();
		} else {
			callback.menu.setLoadingVisible(false);
			callback.menu.enableRootView();
			VillageMenuView.markEnabled(callback.menu);
		}
	}
}
