package org.pelrirel.android.v6.mvc.view.village;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;

/**
 * Slides emptyView left by the width of the left footer ornament once layout has measured it.
 */
final class VillageFragment$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final GlobalLayoutListenerRegistrar registrar;
    private boolean animationStarted;
    final VillageFragment fragment;

    VillageFragment$2(VillageFragment fragment, GlobalLayoutListenerRegistrar globalLayoutListenerRegistrar) {
        this.fragment = fragment;
        this.registrar = globalLayoutListenerRegistrar;
        this.animationStarted = false;
    }

    @Override
    public final void onGlobalLayout() {
        // The width is zero until measured. Example: an 80 px ornament animates leftMargin from
        // its current value to -80.
        int offset = -this.fragment.footerLeftOrnament.getWidth();
        if (!this.animationStarted && offset != 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.fragment.emptyView.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(layoutParams.leftMargin, offset);
            animator.addUpdateListener(new VillageFragment$2$1(this, layoutParams));
            animator.addListener(new VillageFragment$2$2(this));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(this.fragment.animationDuration);
            animator.start();
            this.animationStarted = true;
        }
        // The listener removes itself after its first call, even when the offset was still zero.
        // In that case no slide happens. Removing from a dead observer throws, so a live one is
        // fetched from emptyView.
        GlobalLayoutListenerRegistrar registrar = this.registrar;
        if (!registrar.observer.isAlive()) {
            registrar = new GlobalLayoutListenerRegistrar(this.fragment.emptyView.getViewTreeObserver());
        }
        registrar.removeListener(this);
    }
}
