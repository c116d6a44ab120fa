package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Ends the busy state started in onClick once the diamonds dialog closes.
 */
final class CapitulationView$NotEnoughDiamondsDismissCallback implements ButtonDialog.DismissCallback {
    final CapitulationView view;

    CapitulationView$NotEnoughDiamondsDismissCallback(CapitulationView capitulationView) {
        this.view = capitulationView;
    }

    @Override
    public final void onClosed() {
        view.enableRootView();
    }
}
