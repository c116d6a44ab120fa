/*
 * Rotates the chat arrow once a chat margin animation ends, by the margin the animation was
 * heading for.
 */
package org.pelrirel.android.v6.mvcfork.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ArrowRotateListener extends AnimatorListenerAdapter {
	final int targetMargin;
	final ForkedVillageFragment fragment;

	ArrowRotateListener(ForkedVillageFragment f, int i) {
		fragment = f;
		targetMargin = i;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// A target of 0 (chat shown) turns the arrow to 180 degrees; any other target, such as
		// width*2 when hiding, turns it back to 0.
		fragment.chatArrowToggle.animate().rotation(targetMargin == 0 ? 180 : 0).start();
	}
}
