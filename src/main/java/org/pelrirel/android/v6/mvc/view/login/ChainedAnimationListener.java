package org.pelrirel.android.v6.mvc.view.login;

import android.view.View;
import android.view.animation.Animation;

/**
 * Restarts an animation on the given view each time it ends.
 */
final class ChainedAnimationListener implements Animation.AnimationListener {
    final LoginView loginView;
    final View view;

    ChainedAnimationListener(LoginView paramView, View paramView1) {
        loginView = paramView;
        view = paramView1;
    }
   /**
    * Uses the view captured at construction; if that field was still null then, restarting here
    * throws a NullPointerException.
    */
   public final void onAnimationEnd(Animation paramAnimation) {
        view.startAnimation(paramAnimation);
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
    }
}
