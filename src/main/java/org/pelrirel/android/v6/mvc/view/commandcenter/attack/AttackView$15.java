package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class AttackView$15 implements ButtonDialog.ButtonClickListener {
    final AttackView outer;

    AttackView$15(AttackView outer) {
        this.outer = outer;
    }

    /**
     * Any button, whatever its which value, just closes the dialog and does nothing else.
     */
    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle bundle, int which) {
        dialog.dismiss();
    }
}
