package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Hands dialog dismissal back to AttackView so it can refresh.
 */
final class AttackView$1 implements ButtonDialog.DismissCallback {
    final AttackView outer;
    AttackView$1(AttackView outer) {
        this.outer = outer;
    }

    @Override
    public final void onClosed() {
        AttackView.refreshAfterDialog(this.outer);
    }
}
