package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class AttackView$13 implements ButtonDialog.DismissCallback {
    final AttackView outer;

    AttackView$13(AttackView outer) {
        this.outer = outer;
    }

    @Override
    public final void onClosed() {
        // Handles the dismissal before stopping the page, the reverse of AttackView$11's order.
        this.outer.handleDialogDismissed();
        this.outer.enableRootView();
    }
}
