package org.pelrirel.android.v6.mvc.view.village;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class VillageFragment$2$1 implements ValueAnimator.AnimatorUpdateListener {
    final ViewGroup.MarginLayoutParams layoutParams;
    final VillageFragment$2 layoutListener;

    VillageFragment$2$1(VillageFragment$2 layoutListener, ViewGroup.MarginLayoutParams layoutParams) {
        this.layoutListener = layoutListener;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Each frame writes the animated value into the shared layout params. requestLayout is
        // needed because changing the margin alone does not relayout the view.
        this.layoutParams.leftMargin = ((Integer) animation.getAnimatedValue()).intValue();
        this.layoutListener.fragment.emptyView.requestLayout();
    }
}
