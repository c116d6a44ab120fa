package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Closing the picker calls enableRootView, pairing with showProgress in the set-standing click.
 */
final class PickerCancelListener implements ButtonDialog.DismissCallback {

    private SetStandingView setStandingView;

    PickerCancelListener(SetStandingView setStandingView) {
        this.setStandingView = setStandingView;
    }

    @Override
    public void onClosed() {
        setStandingView.enableRootView();
    }
}
