/*
 * Opens the diamond purchase screen only after an animation finishes: when the animation it is
 * attached to ends, it asks the fragment's controller, which must be an OverviewController, to
 * open buying diamonds.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.animation.Animation;

import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.util.AnimationEndAdapter;

final class VillageBuyDiamondsAnimationListener extends AnimationEndAdapter {
    final VillageFragment fragment;

    VillageBuyDiamondsAnimationListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ((OverviewController) this.fragment.controller).openBuyDiamonds();
    }
}
