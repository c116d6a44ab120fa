package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the add-friend plus pulse started by VillageFragment.animateToggleButton: once the icon has
 * turned, it is scaled back to its own size.
 */
final class ToggleButtonAnimatorListener extends AnimatorListenerAdapter {
    private final VillageFragment fragment;

    ToggleButtonAnimatorListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.friendPlusView.animate().setDuration(300L).scaleX(1.0F).scaleY(1.0F).setListener(null);
    }
}
