/*
 * Animator end listener for a wheel section: it tells the view holder its animation finished and,
 * if built with finish set, reports the end of the sequence to the section's owner.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SectionAnimationEndListener extends AnimatorListenerAdapter {
	private final DailyQuestListener.WheelSection section;
	private final DailyQuestListener.ViewHolder holder;
	private final Animator.AnimatorListener listener;
	private final boolean finish;

	SectionAnimationEndListener(DailyQuestListener.WheelSection section, DailyQuestListener.ViewHolder holder, boolean finish) {
		this.section = section;
		this.holder = holder;
		this.listener = null;
		this.finish = finish;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		// The holder is told first, so its update is done before onSequenceFinished runs.
		holder.onAnimationFinished();
		if(finish){
			section.owner.onSequenceFinished();
		}
		if (listener != null) {
			listener.onAnimationEnd(animator);
		}
	}
}
