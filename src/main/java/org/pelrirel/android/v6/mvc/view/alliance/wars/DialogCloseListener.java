package org.pelrirel.android.v6.mvc.view.alliance.wars;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Calls the owner's enableRootView when the alliance dialog is dismissed.
 */
final class DialogCloseListener implements ButtonDialog.DismissCallback {
    final AllianceWarsView owner;

    DialogCloseListener(AllianceWarsView view) {
        this.owner = view;
    }

    @Override
    public final void onClosed() {
        owner.enableRootView();
    }
}
