/*
 * Slides the village's emptyView left by the width of footerLeftOrnament once that ornament has
 * been laid out, then tells VillageFragment through onFooterSlideFinished. The slide animates the
 * view's left margin: MarginUpdateListener writes each animated value into emptyView's layout
 * params and asks for a new layout, and SlideEndListener reports the end. The listener unregisters
 * itself on its first layout callback, whether or not the slide started.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;

final class VillageLeftFooterSlideListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GlobalLayoutListenerRegistrar registrar;
    private boolean animationStarted;
    final VillageFragment fragment;

    VillageLeftFooterSlideListener(VillageFragment fragment, GlobalLayoutListenerRegistrar globalLayoutListenerRegistrar) {
        this.fragment = fragment;
        this.registrar = globalLayoutListenerRegistrar;
        this.animationStarted = false;
    }

    @Override
    public final void onGlobalLayout() {
        // The ornament's width, negated: a width of 120 gives a target margin of -120, while a
        // width of 0 means the ornament has no size yet and the slide is skipped.
        int offset = -this.fragment.footerLeftOrnament.getWidth();
        if (!this.animationStarted && offset != 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.fragment.emptyView.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(layoutParams.leftMargin, offset);
            animator.addUpdateListener(new MarginUpdateListener(this, layoutParams));
            animator.addListener(new SlideEndListener(this));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(this.fragment.animationDuration);
            animator.start();
            this.animationStarted = true;
        }
        GlobalLayoutListenerRegistrar registrar = this.registrar;
        // A ViewTreeObserver that is no longer alive cannot be used, so a registrar for
        // emptyView's current observer is made before this listener is removed.
        if (!registrar.observer.isAlive()) {
            registrar = new GlobalLayoutListenerRegistrar(this.fragment.emptyView.getViewTreeObserver());
        }
        registrar.removeListener(this);
    }

    static final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final ViewGroup.MarginLayoutParams layoutParams;
        final VillageLeftFooterSlideListener layoutListener;

        MarginUpdateListener(VillageLeftFooterSlideListener layoutListener, ViewGroup.MarginLayoutParams layoutParams) {
            this.layoutListener = layoutListener;
            this.layoutParams = layoutParams;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            // The layout params are the view's own object, so the margin changes in place and
            // requestLayout makes each frame's value take effect.
            this.layoutParams.leftMargin = ((Integer) animation.getAnimatedValue()).intValue();
            this.layoutListener.fragment.emptyView.requestLayout();
        }
    }

    static final class SlideEndListener extends AnimatorListenerAdapter {
        final VillageLeftFooterSlideListener layoutListener;

        SlideEndListener(VillageLeftFooterSlideListener layoutListener) {
            this.layoutListener = layoutListener;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            VillageFragment.onFooterSlideFinished(this.layoutListener.fragment);
        }
    }
}
