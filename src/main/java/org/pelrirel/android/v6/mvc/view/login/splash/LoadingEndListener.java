/*
 * Runs when the splash's loading container finishes hiding. The container is set GONE. Then the
 * screen either auto-logins through LoginView2, when the splash reports saved credentials, or
 * plays the button-container animation. That animation gets a ShowButtonsListener, which reads the
 * splash view through this listener's fields.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.view.View;
import android.view.animation.Animation;

import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.util.AnimationEndAdapter;

final class LoadingEndListener extends AnimationEndAdapter {
	final SplashLoginView splashView;
	final LoginView2 loginView;
	
	LoadingEndListener(SplashLoginView splashView, LoginView2 loginView2) {
		this.splashView = splashView;
		loginView = loginView2;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		splashView.loadingContainer.setVisibility(View.GONE);
		
		if (splashView.hasSavedCredentials()) {
			loginView.autoLogin(false);
		} else {
			splashView.showBtnContainerAnimation.setAnimationListener(new ShowButtonsListener(this));
			splashView.loginButtonsContainer2.startAnimation(splashView.showBtnContainerAnimation);
		}
		
	}
}
