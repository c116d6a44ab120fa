package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class CapitulationHistoryFragment$1 implements ButtonDialog.DismissCallback {
    final CapitulationHistoryFragment outer;

    CapitulationHistoryFragment$1(CapitulationHistoryFragment outer) {
        this.outer = outer;
    }

    /**
     * Closing the player dialog re-enables the page through the fragment's enableRootView.
     */
    @Override
    public final void onClosed() {
        this.outer.enableRootView();
    }
}
