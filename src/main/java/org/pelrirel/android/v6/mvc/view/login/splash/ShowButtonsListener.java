/*
 * Reveals the splash's buttons around their container animation. At the start it hides the hint
 * text, makes the container opaque and visible, and plays the button animation on both buttons. At
 * the end it brings the hint text back with its own animation. Views come from the SplashLoginView
 * reachable through the LoadingEndListener held here.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.view.View;
import android.view.animation.Animation;

import org.pelrirel.android.v6.util.AnimationEndAdapter;

final class  ShowButtonsListener extends AnimationEndAdapter {
	final LoadingEndListener listener;
	
	ShowButtonsListener(LoadingEndListener listener2) {
		listener = listener2;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);
		
		listener.splashView.hintText.setVisibility(View.INVISIBLE);
		
		listener.splashView.loginButtonsContainer2.setAlpha(1f);
		listener.splashView.loginButtonsContainer2.setVisibility(View.VISIBLE);
		listener.splashView.startGameButton.startAnimation(listener.splashView.showBtnAnimation);
		listener.splashView.myAccountButton.startAnimation(listener.splashView.showBtnAnimation);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		listener.splashView.hintText.startAnimation(listener.splashView.showTextAnimation);
	}
}
