package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsFragment;

final class AttackView$2 implements ButtonDialog.DismissCallback {
    final AttackView outer;
    final ButtonDialog dialog;

    AttackView$2(AttackView outer, ButtonDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClosed() {
        // Removes itself from the dialog first so it runs only once, then opens the resource
        // depots fragment.
        this.dialog.removeCloseCallback(this);
        this.outer.openScreen(ResourceDepotsFragment.class);
    }
}
