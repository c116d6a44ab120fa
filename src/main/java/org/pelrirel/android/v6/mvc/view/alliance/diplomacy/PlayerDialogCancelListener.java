package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Closing the alliance ranking dialog calls enableRootView on the set-standing view.
 */
final class PlayerDialogCancelListener implements ButtonDialog.DismissCallback {

    private SetStandingView setStandingView;

    PlayerDialogCancelListener(SetStandingView setStandingView) {
        this.setStandingView = setStandingView;
    }

    @Override
    public void onClosed() {
        setStandingView.enableRootView();
    }
}
