/*
 * When the splash's loading bar animation ends, starts the hide animation on the splash's loading
 * container. This is the middle step of the sequence that LoadingEndListener completes.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.view.animation.Animation;

import org.pelrirel.android.v6.util.AnimationEndAdapter;

final class LoadingBarEndListener extends AnimationEndAdapter {
	final SplashLoginView splashView;

	LoadingBarEndListener(SplashLoginView splashView2) {
		splashView = splashView2;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		splashView.loadingContainer.startAnimation(splashView.hideLoadingAnimation);
	}
}
