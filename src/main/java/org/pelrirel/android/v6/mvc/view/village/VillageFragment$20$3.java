package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

final class VillageFragment$20$3 implements Runnable {
    final TextView hintView;
    final VillageFragment$20 hintTask;

    VillageFragment$20$3(VillageFragment$20 hintTask, TextView textView) {
        this.hintTask = hintTask;
        this.hintView = textView;
    }

    @Override
    public final void run() {
        // Reverse of the pop-in: shrinks horizontally to 0.2 and fades out over 300 ms. The popup
        // is dismissed only when this ends.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this.hintView, View.SCALE_X, new float[]{1.0f, 0.2f});
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this.hintView, View.ALPHA, new float[]{1.0f, 0.0f});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.addListener(new VillageFragment$20$3$1(this));
        set.playTogether(new Animator[]{scaleXAnim, alphaAnim});
        set.start();
        // The delayed task has now run, so the fragment drops its reference to it.
        this.hintTask.fragment.dismissRunnable = null;
    }
}
