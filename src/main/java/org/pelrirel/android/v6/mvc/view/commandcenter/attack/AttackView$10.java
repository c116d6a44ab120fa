package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.view.View;


final class AttackView$10 implements View.OnClickListener {
    final AttackView outer;

    AttackView$10(AttackView outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        this.outer.showLoadingIndicator();
        // The flag is only written when true; a true value already in params is never reset to
        // false here.
        if (this.outer.emptyGeneral) {
            this.outer.params.putBoolean("attack_empty_general", true);
        }
        this.outer.controller.startAttack(this.outer.params);
    }
}
