/*
 * After the first animation ends, chains two more 300 ms animations on the friend plus view: a
 * rotation by -90 degrees, then a return to zero rotation and unit scale.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class VillageFriendPlusAnimationListener extends AnimatorListenerAdapter {
    final VillageFragment fragment;

    VillageFriendPlusAnimationListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.fragment.friendPlusView.animate().rotationBy(-90.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // setListener(null) detaches this listener from the view's animator, so later
                // animations on the view don't restart the chain.
                VillageFriendPlusAnimationListener.this.fragment.friendPlusView.animate().rotation(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(300).setListener(null);
            }
        });
    }
}
