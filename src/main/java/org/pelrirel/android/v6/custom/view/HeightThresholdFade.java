/*
 * Fade that animates only views shorter than a pixel threshold and lets taller views change
 * without any fade.
 */
package org.pelrirel.android.v6.custom.view;

import android.animation.Animator;
import android.support.transition.Fade;
import android.support.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

public final class HeightThresholdFade extends Fade {
	private int heightThreshold;

	public HeightThresholdFade(int fadingMode, int heightThreshold) {
		super(fadingMode);

		this.heightThreshold = heightThreshold;
	}

	@Override
	public final Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
		// Returning null gives no animator, so a view at or above the threshold appears at once;
		// with threshold 300, a 300-px view pops in and a 299-px view fades.
		if (view.getHeight() >= heightThreshold) {
			return null;
		} else {
			return super.onAppear(sceneRoot, view, startValues, endValues);
		}
	}

	@Override
	public final Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
		// Same rule for disappearing views, measured by the view's current height.
		if (view.getHeight() >= heightThreshold) {
			return null;
		} else {
			return super.onDisappear(sceneRoot, view, startValues, endValues);
		}
	}
}
