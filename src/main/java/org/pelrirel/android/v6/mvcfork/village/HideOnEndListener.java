package org.pelrirel.android.v6.mvcfork.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

final class HideOnEndListener extends AnimatorListenerAdapter {
	final WeakReference reference;
	final ForkedVillageFragment fragment;

	HideOnEndListener(ForkedVillageFragment f, WeakReference reference) {
		this.fragment = f;
		this.reference = reference;
	}

	/**
	 * This leaves the view fully transparent and GONE, so onCovered's alpha check treats it
	 * as hidden. removeAllListeners also drops this listener.
	 */
	@Override
	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		animator.removeAllListeners();
		View view = (View) reference.get();
		if (view != null) {
			view.setAlpha(0.0f);
			view.setVisibility(View.GONE);
		}
	}
}
