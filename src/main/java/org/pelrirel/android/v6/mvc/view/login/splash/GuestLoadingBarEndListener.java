/*
 * Links two steps of the guest splash's loading sequence. When the loading bar animation ends, it
 * plays the guest view's hide animation on that view's loading container.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.view.animation.Animation;

import org.pelrirel.android.v6.util.AnimationEndAdapter;

final class GuestLoadingBarEndListener extends AnimationEndAdapter {
	final GuestSplashLoginView guestView;

	GuestLoadingBarEndListener(GuestSplashLoginView guestView2) {
		guestView = guestView2;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		guestView.loadingContainer.startAnimation(guestView.hideLoadingAnimation);
	}
}
