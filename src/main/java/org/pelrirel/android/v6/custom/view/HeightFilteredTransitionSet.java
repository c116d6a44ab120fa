/*
 * Builds a sequential transition in which views under the height threshold fade out, then bounds
 * change, then small views fade in, while taller views skip both fades.
 */
package org.pelrirel.android.v6.custom.view;

import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.TransitionSet;

public final class HeightFilteredTransitionSet extends TransitionSet {
	public HeightFilteredTransitionSet(int heightThreshold) {
		setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
		addTransition(new HeightThresholdFade(Fade.OUT, heightThreshold))
				.addTransition(new ChangeBounds())
				.addTransition(new HeightThresholdFade(Fade.IN, heightThreshold));
	}
}
