package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Closing the confirmation dialog calls enableRootView, whichever way it closed.
 */
final class ConfirmCancelListener implements ButtonDialog.DismissCallback {

    private SetStandingView setStandingView;

    ConfirmCancelListener(SetStandingView setStandingView) {
        this.setStandingView = setStandingView;
    }

    @Override
    public void onClosed() {
        setStandingView.enableRootView();
    }
}
