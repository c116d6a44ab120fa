/*
 * Second half of a text card flip: when the first turn ends, the view gets the stored text and
 * turns back 180 degrees to full scale after 90 ms.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

final class TextFlipListener extends AnimatorListenerAdapter {
	private DailyQuestListener.CardFlipper owner;
	private TextView textView;
	private String text;

	TextFlipListener(DailyQuestListener.CardFlipper flipper, TextView completionText, String description) {
		this.owner = flipper;
		this.textView = completionText;
		this.text = description;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		textView.setText(text);
		// The listener is cleared so this handler does not fire again at the end of the return
		// turn.
		textView.animate().setListener(null).rotationBy(-180).scaleX(1f).scaleY(1f).setDuration(250).setStartDelay(90);
	}
}
