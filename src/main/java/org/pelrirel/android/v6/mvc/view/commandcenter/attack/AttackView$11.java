package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class AttackView$11 implements ButtonDialog.DismissCallback {
    final AttackView outer;

    AttackView$11(AttackView outer) {
        this.outer = outer;
    }

    @Override
    public final void onClosed() {
        // Stops the page before handling the dismissal; AttackView$13 runs these two calls in
        // reverse order.
        this.outer.enableRootView();
        this.outer.handleDialogDismissed();
    }
}
