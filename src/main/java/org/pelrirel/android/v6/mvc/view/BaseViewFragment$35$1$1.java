package org.pelrirel.android.v6.mvc.view;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.kingdomsonline.android.cafebazaar.R;

final class BaseViewFragment$35$1$1 implements AnimationLayerFrameLayout.OnAnimationListener {
    final BaseViewFragment$35$1 task;

    BaseViewFragment$35$1$1(BaseViewFragment$35$1 task) {
        this.task = task;
    }

    @Override
    public final void onAnimationStarted(FLAViewPlayer player) {
        // Keeps the started player under the title_glow resource id, so the fragment can find that
        // animation through getAnimations.
        task.sizeListener.fragment.getAnimations().put(R.raw.title_glow, player);
    }
}
