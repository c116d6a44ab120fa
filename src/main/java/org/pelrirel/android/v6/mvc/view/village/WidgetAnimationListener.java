/*
 * Animator listener for one side-widget slot. When the animation it is attached to ends, it starts
 * a 250 ms accelerating animation that scales the slot's image back to full size.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateInterpolator;

final class WidgetAnimationListener extends AnimatorListenerAdapter {
    final VillageFragment.SideWidgetLayout layout;
    final VillageFragment.SideWidgetLayout.WidgetSlot slot;

    WidgetAnimationListener(VillageFragment.SideWidgetLayout sideWidgetLayout, VillageFragment.SideWidgetLayout.WidgetSlot widgetSlot) {
        super();
        this.layout = sideWidgetLayout;
        this.slot = widgetSlot;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // setListener(null) detaches any listener from the image's property animator, so the end
        // of this scale-back does not call onAnimationEnd again.
        this.slot.image.animate().setInterpolator(new AccelerateInterpolator()).setDuration(250L).setListener(null).scaleX(1.0f).scaleY(1.0f);
    }
}
