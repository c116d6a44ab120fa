/*
 * Reveals the guest splash's buttons as their container animation begins. The container is first
 * given full opacity and made visible, so the animation is seen whatever alpha onShow left. Then
 * both buttons play the shared show animation. Views are reached through the
 * GuestLoadingEndListener held here.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.view.View;
import android.view.animation.Animation;

import org.pelrirel.android.v6.util.AnimationEndAdapter;

final class  GuestShowButtonsListener extends AnimationEndAdapter {
	final GuestLoadingEndListener listener;
	
	GuestShowButtonsListener(GuestLoadingEndListener listener2) {
		listener = listener2;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);
		
		listener.guestView.loginButtonsContainer3.setAlpha(1f);
		listener.guestView.loginButtonsContainer3.setVisibility(View.VISIBLE);
		listener.guestView.startGameButton.startAnimation(listener.guestView.showBtnAnimation);
		listener.guestView.myAccountButton.startAnimation(listener.guestView.showBtnAnimation);
	}
}
