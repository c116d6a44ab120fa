/*
 * Registered by onItemNowClicked on the diamonds dialog shown when available diamonds fall short
 * of an item's cost.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Runs owner.enableRootView when the diamonds dialog closes.
 */
final class DiamondsDismissListener implements ButtonDialog.DismissCallback {
    final BaseBuildScreenView owner;

    DiamondsDismissListener(BaseBuildScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed() {
        owner.enableRootView();
    }
}
