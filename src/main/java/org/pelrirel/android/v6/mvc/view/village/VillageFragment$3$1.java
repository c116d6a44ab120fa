package org.pelrirel.android.v6.mvc.view.village;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class VillageFragment$3$1 implements ValueAnimator.AnimatorUpdateListener {
    final ViewGroup.MarginLayoutParams layoutParams;
    final VillageFragment$3 layoutListener;

    VillageFragment$3$1(VillageFragment$3 layoutListener, ViewGroup.MarginLayoutParams layoutParams) {
        this.layoutListener = layoutListener;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Each frame writes the animated value into the shared params. requestLayout makes the
        // changed right margin take effect.
        this.layoutParams.rightMargin = ((Integer) animation.getAnimatedValue()).intValue();
        this.layoutListener.fragment.bottomHolder.requestLayout();
    }
}
