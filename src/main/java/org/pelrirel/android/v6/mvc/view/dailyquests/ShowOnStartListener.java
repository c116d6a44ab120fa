package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// Listener class for any animations where a view's visibility needs to be changed to VISIBLE on start.
final class ShowOnStartListener extends AnimatorListenerAdapter {
	private final Object section;
	private final View view;

	ShowOnStartListener(Object section, View view) {
		this.section = section;
		this.view = view;
	}

	/**
	 * Showing at start rather than earlier keeps the view hidden through any start delay.
	 */
	@Override
	public void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
		view.setVisibility(View.VISIBLE);
	}
}
