/*
 * Makes the quest hint view visible when its show animation starts, so it stays GONE until then.
 */
package org.pelrirel.android.v6.mvcfork.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

final class ShowOnStartListener extends AnimatorListenerAdapter {
	final WeakReference reference;
	final ForkedVillageFragment fragment;

	ShowOnStartListener(ForkedVillageFragment f, WeakReference reference) {
		this.fragment = f;
		this.reference = reference;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
		// Removed on the first call so a restarted animator does not fire it again.
		animator.removeListener(this);
		View view = (View) reference.get();
		// If the view has been collected, nothing is done.
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
