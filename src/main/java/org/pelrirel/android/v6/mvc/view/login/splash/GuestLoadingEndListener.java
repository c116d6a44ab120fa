/*
 * Final step of the guest splash's loading sequence, fired when the loading container finishes
 * hiding. It takes the container out of layout. Then it either auto-logins through LoginView2,
 * when the guest view reports saved credentials, or plays the button-container animation. That
 * animation gets a GuestShowButtonsListener, which reaches the guest view through this listener's
 * fields.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.view.View;
import android.view.animation.Animation;

import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.util.AnimationEndAdapter;

final class GuestLoadingEndListener extends AnimationEndAdapter {
	final GuestSplashLoginView guestView;
	final LoginView2 loginView;
	
	GuestLoadingEndListener(GuestSplashLoginView guestView2, LoginView2 loginView2) {
		guestView = guestView2;
		loginView = loginView2;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		guestView.loadingContainer.setVisibility(View.GONE);
		
		if (guestView.hasSavedCredentials()) {
			loginView.autoLogin(false);
		} else {
			guestView.showBtnContainerAnimation.setAnimationListener(new GuestShowButtonsListener(this));
			guestView.loginButtonsContainer3.startAnimation(guestView.showBtnContainerAnimation);
		}
		
	}
}
