/*
 * Forwards an animator's end event to an optional wrapped listener and then, when built with
 * finish set, ends the wheel section's sequence through its owner.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ChainedAnimationEndListener extends AnimatorListenerAdapter {
	private final DailyQuestListener.WheelSection section;
	private final Animator.AnimatorListener listener;
	private final boolean finish;

	ChainedAnimationEndListener(DailyQuestListener.WheelSection section, Animator.AnimatorListener callback, boolean finish) {
		this.section = section;
		this.listener = callback;
		this.finish = finish;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		// A null callback is allowed, and the finish step still runs.
		if (listener != null) {
			listener.onAnimationEnd(animator);
		}
		if(finish){
			section.owner.onSequenceFinished();
		}
	}
}
