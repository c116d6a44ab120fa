/*
 * Holds one tap-feedback animation: the tile position it draws at, its start time from
 * SystemClock.elapsedRealtime, and a DecelerateInterpolator that drawContent uses to shape the
 * alpha and scale.
 */
package org.pelrirel.android.v6.custom.view.village;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class ClickAnimation {
	float centerX;
	float centerY;
	long startTime;
	private Interpolator interpolator;

	public ClickAnimation(float centerX, float centerY, long startTime) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.startTime = startTime;
		interpolator = new DecelerateInterpolator();
	}

	public final float interpolate(float progress) {
		return interpolator.getInterpolation(progress);
	}
}
