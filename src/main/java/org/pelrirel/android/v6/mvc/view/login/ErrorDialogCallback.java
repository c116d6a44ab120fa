package org.pelrirel.android.v6.mvc.view.login;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class ErrorDialogCallback implements ButtonDialog.DismissCallback {
    final LoginView2 outer;

    ErrorDialogCallback(LoginView2 loginView) {
        this.outer = loginView;
    }

    public final void onClosed() {
        outer.onPageStop();
        outer.hideLoadingIndicator();
        outer.loginInProgress = false;
        LoginView2.dismissLoadingIndicator();
        outer.refreshContent();
    }
}
