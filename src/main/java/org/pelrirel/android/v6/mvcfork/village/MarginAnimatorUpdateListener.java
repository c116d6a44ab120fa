/*
 * Copies each animated value into the chat group's left margin and requests a new layout, so the
 * panel slides frame by frame.
 */
package org.pelrirel.android.v6.mvcfork.village;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

final class MarginAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final LinearLayout.LayoutParams params;
	final ForkedVillageFragment fragment;

	MarginAnimatorUpdateListener(ForkedVillageFragment f, LinearLayout.LayoutParams params) {
		this.fragment = f;
		this.params = params;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		// The animator must be built with ofInt, since the value is cast to Integer.
		this.params.leftMargin = (Integer) animator.getAnimatedValue();
		this.fragment.chatGroup.requestLayout();
	}
}
