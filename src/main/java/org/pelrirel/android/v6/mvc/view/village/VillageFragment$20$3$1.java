package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class VillageFragment$20$3$1 extends AnimatorListenerAdapter {
    final VillageFragment$20$3 dismissTask;

    VillageFragment$20$3$1(VillageFragment$20$3 dismissTask) {
        this.dismissTask = dismissTask;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.dismissTask.hintTask.fragment.popupWindow != null) {
            this.dismissTask.hintTask.fragment.popupWindow.dismiss();
        }
        // popupWindow and isAnimating are reset even when no popup was present. This lets the next
        // hint show.
        this.dismissTask.hintTask.fragment.popupWindow = null;
        this.dismissTask.hintTask.fragment.isAnimating = false;
    }
}
