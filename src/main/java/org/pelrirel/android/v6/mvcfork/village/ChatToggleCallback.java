/*
 * Runs the chat hide animation once the switcher's width is known, sliding the chat group's left
 * margin from 0 to twice that width over 300 ms.
 */
package org.pelrirel.android.v6.mvcfork.village;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.ViewHolders;

final class ChatToggleCallback implements ViewHolders.OnSizeListener {
	final ChatToggleClickListener toggle;
	final LinearLayout.LayoutParams params;

	ChatToggleCallback(ChatToggleClickListener toggle, LinearLayout.LayoutParams params) {
		this.toggle = toggle;
		this.params = params;
	}

	@Override
	public final void onSize(int width, int height) {
		// Starts at 0 because this callback is only created when the margin is 0.
		ValueAnimator animator = ValueAnimator.ofInt(0, width * 2);
		MarginAnimatorUpdateListener listener = new MarginAnimatorUpdateListener(this.toggle.fragment, this.params);
		animator.addUpdateListener(listener);
		animator.setDuration(300);
		// The nonzero end margin makes the arrow turn to 0 degrees when the slide ends.
		ArrowRotateListener arrowListener = new ArrowRotateListener(this.toggle.fragment, width * 2);
		animator.addListener(arrowListener);
		animator.start();
	}
}
