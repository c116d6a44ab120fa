package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class VillageFragment$2$2 extends AnimatorListenerAdapter {
    final VillageFragment$2 layoutListener;

    VillageFragment$2$2(VillageFragment$2 layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Fires when the slide ends and also when it is cancelled, since a cancel is followed by
        // onAnimationEnd.
        VillageFragment.onFooterSlideFinished(this.layoutListener.fragment);
    }
}
