package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import org.pelrirel.android.v6.util.ViewHolders;

final class AttackView$8 implements ViewHolders.OnSizeListener {
    final AttackView outer;

    AttackView$8(AttackView outer) {
        this.outer = outer;
    }

    /**
     * Any size change, whatever the new width and height, triggers a layout refresh.
     */
    @Override
    public final void onSize(int width, int height) {
        AttackView.refreshLayout(this.outer);
    }
}
