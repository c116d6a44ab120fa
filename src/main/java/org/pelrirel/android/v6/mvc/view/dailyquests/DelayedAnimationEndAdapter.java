/*
 * Once a view animation has ended and a further delay has passed, runs the owner's slideToNext
 * from its current page to its next page, handing on the stored listener.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.view.animation.Animation;

import org.pelrirel.android.v6.util.AnimationEndAdapter;

final class DelayedAnimationEndAdapter extends AnimationEndAdapter {
	private final DailyQuestListener owner;
	private final android.view.animation.Animation.AnimationListener listener;

	DelayedAnimationEndAdapter(DailyQuestListener owner, final android.view.animation.Animation.AnimationListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// slide to the next page after a short delay
		owner.container.postDelayed(new Runnable() {
							  @Override
							  public void run() {
								  // Both pages are read when the Runnable runs, so changes made
								  // during the 100 ms wait are used.
								  owner.slideToNext(owner.currentPage, owner.nextPage, listener);
							  }
						  }
				, 100);
	}
}
