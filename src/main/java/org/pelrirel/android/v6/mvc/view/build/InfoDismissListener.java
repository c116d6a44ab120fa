/*
 * Clears the owner's infoDialogOpen when the build info dialog closes, so later info taps open a
 * dialog again.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class InfoDismissListener implements ButtonDialog.DismissCallback {
    final BaseBuildScreenView owner;

    InfoDismissListener(BaseBuildScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed() {
        owner.infoDialogOpen = false;
    }
}
