package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Ends the busy state started in onClick once the player dialog closes.
 */
final class CapitulationView$PlayerDialogDismissCallback implements ButtonDialog.DismissCallback {
    final CapitulationView view;

    CapitulationView$PlayerDialogDismissCallback(CapitulationView capitulationView) {
        this.view = capitulationView;
    }

    @Override
    public final void onClosed() {
        view.enableRootView();
    }
}
