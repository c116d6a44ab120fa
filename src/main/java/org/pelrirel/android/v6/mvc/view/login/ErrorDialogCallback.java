/*
 * Restores the login screen when an error dialog closes: it re-enables input, hides the loading
 * indicator, clears loginInProgress so taps are handled again, and refreshes the content.
 */
package org.pelrirel.android.v6.mvc.view.login;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class ErrorDialogCallback implements ButtonDialog.DismissCallback {
    final LoginView2 outer;

    ErrorDialogCallback(LoginView2 loginView) {
        this.outer = loginView;
    }

    public final void onClosed() {
        outer.enableRootView();
        outer.setLoadingVisible(false);
        outer.loginInProgress = false;
        outer.setLoadingVisible(false);
        outer.refreshContent();
    }
}
