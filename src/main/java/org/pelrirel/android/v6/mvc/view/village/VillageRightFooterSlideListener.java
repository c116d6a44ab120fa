/*
 * Slides the fragment's bottom holder sideways during a global layout pass. It animates the
 * holder's right margin from its current value to minus the right footer ornament's width, and
 * MarginUpdateListener applies each frame. The listener then unregisters itself, reusing the given
 * registrar unless that registrar's observer is no longer alive.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;

final class VillageRightFooterSlideListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GlobalLayoutListenerRegistrar registrar;
    private boolean animationStarted;
    final VillageFragment fragment;

    VillageRightFooterSlideListener(VillageFragment fragment, GlobalLayoutListenerRegistrar globalLayoutListenerRegistrar) {
        this.fragment = fragment;
        this.registrar = globalLayoutListenerRegistrar;
        this.animationStarted = false;
    }

    @Override
    public final void onGlobalLayout() {
        int offset = -this.fragment.footerRightOrnament.getWidth();
        // Starts at most one animation per listener, and only when the ornament has a nonzero
        // width; a 48 px ornament ends with the margin at -48.
        if (!this.animationStarted && offset != 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.fragment.bottomHolder.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(layoutParams.rightMargin, offset);
            animator.addUpdateListener(new MarginUpdateListener(this, layoutParams));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(this.fragment.animationDuration);
            animator.start();
            this.animationStarted = true;
        }
        GlobalLayoutListenerRegistrar registrar = this.registrar;
        // A ViewTreeObserver that is no longer alive can't remove listeners, so a fresh observer
        // is taken from bottomHolder before this listener is removed.
        if (!registrar.observer.isAlive()) {
            registrar = new GlobalLayoutListenerRegistrar(this.fragment.bottomHolder.getViewTreeObserver());
        }
        registrar.removeListener(this);
    }

    static final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final ViewGroup.MarginLayoutParams layoutParams;
        final VillageRightFooterSlideListener layoutListener;

        MarginUpdateListener(VillageRightFooterSlideListener layoutListener, ViewGroup.MarginLayoutParams layoutParams) {
            this.layoutListener = layoutListener;
            this.layoutParams = layoutParams;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            // This writes into the live layout params object, so requestLayout is needed for each
            // new margin to take effect.
            this.layoutParams.rightMargin = ((Integer) animation.getAnimatedValue()).intValue();
            this.layoutListener.fragment.bottomHolder.requestLayout();
        }
    }
}
