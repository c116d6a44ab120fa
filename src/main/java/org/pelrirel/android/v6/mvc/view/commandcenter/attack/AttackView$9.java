package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.view.View;


final class AttackView$9 implements View.OnClickListener {
    final AttackView outer;

    AttackView$9(AttackView outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        // General id 0 and the from-general-view flag go into params before the attack view is
        // reloaded with them.
        this.outer.params.putInt("attack_general_id", 0);
        this.outer.params.putBoolean("from_attack_general_view", true);
        this.outer.showLoadingIndicator();
        this.outer.controller.startNewGeneral(this.outer.params);
    }
}
