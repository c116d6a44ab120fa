/*
 * Animates a scroll view down to its lowest scroll position over four seconds.
 */
package org.pelrirel.android.v6.mvc.view.offers;

import android.animation.ObjectAnimator;

import org.pelrirel.android.v6.custom.view.CustomScrollView;

final class ScrollToBottomTask implements Runnable {
    ScrollToBottomTask(CustomScrollView scrollView) {
        this.scrollView = scrollView;
    }

    final CustomScrollView scrollView;

    @Override
    public void run() {
        CustomScrollView scrollView = this.scrollView;
        // The target is the child height minus the visible height, floored at 0. A 500 px view
        // with 20 + 30 padding shows 450 px, so a 1200 px child scrolls to 750, while a 300 px
        // child stays at 0.
        int scrollViewHeight = scrollView.getHeight() - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
        int scrollChildHeight = scrollView.getChildAt(0).getHeight();
        ObjectAnimator animation = ObjectAnimator.ofInt(scrollView, "scrollY",
                Math.max(0, scrollChildHeight - scrollViewHeight));

        animation.setDuration(4000);
        animation.start();
    }
}
