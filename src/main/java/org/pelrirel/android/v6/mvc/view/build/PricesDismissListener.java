/*
 * Registered by onResult on the dialog built from a BuildScreenPricesEntity. The owning screen is
 * its only state.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Runs owner.enableRootView when the prices dialog closes.
 */
final class PricesDismissListener implements ButtonDialog.DismissCallback {
    final BaseBuildScreenView owner;

    PricesDismissListener(BaseBuildScreenView owner) {
        this.owner = owner;
    }

    @Override
    public void onClosed() {
        owner.enableRootView();
    }
}
