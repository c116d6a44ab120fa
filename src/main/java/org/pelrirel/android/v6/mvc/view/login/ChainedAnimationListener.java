/*
 * Loops an animation on a single view: the end callback starts the same Animation object again on
 * the view given at construction, and the start and repeat callbacks do nothing.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.view.View;
import android.view.animation.Animation;

/**
 * Restarts an animation on the given view each time it ends.
 */
final class ChainedAnimationListener implements Animation.AnimationListener {
    final LoginView loginView;
    final View view;

    ChainedAnimationListener(LoginView loginView, View view) {
        this.loginView = loginView;
        this.view = view;
    }
   public final void onAnimationEnd(Animation animation) {
        view.startAnimation(animation);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
