/*
 * Computes vertical scroll and fling motions. A static block builds a 101-entry spline table of
 * position against time, and sets up a normalised viscous-fluid curve. fling turns a velocity into
 * a duration and a total distance using log and exp of a fixed deceleration rate, pins X to 0 and
 * clamps final Y to at least 0. startScroll sets a fixed vertical distance and duration. If an
 * earlier fling is still running and points the same way, its remaining velocity is added to the
 * new one.
 */
package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class FlingScroller {

	private static final int SCROLL_MODE = 0;
	private static final int FLING_MODE = 1;

	private static final int SPLINE_SIZE = 100;

	static final float[] splinePositions = new float[SPLINE_SIZE + 1];

	/**
	 * About 2.73; fling uses it in both the duration and the distance formulas.
	 */
	private static float decelerationRate = (float) (Math.log(0.75) / Math.log(0.9));

	private static float inflexion = 800.0f;

	private static float startTension = 0.4f;
	/**
	 * 0.6, so the two tensions sum to 1.
	 */
	private static float endTension = 1.0f - startTension;

	private static float viscousFluidScale;
	private static float viscousFluidNormalize;

	private float currentVelocity;

	int mode;
	int startX;
	int startY;
	int finalX;
	int finalY;
	int minX;
	int maxX;
	int minY;
	int maxY;
	int currX;
	int currY;
	long startTime;
	int duration;
	float durationReciprocal;
	float lastDistance;
	float distance;
	boolean finished = true;

	Interpolator interpolator;

	/**
	 * The context-specific variables
	 */
	private final float pixelDensity;

	private float flingFriction;

	/**
	 * Whether a new fling adds the velocity of a fling that is still running.
	 */
	private boolean flywheelEnabled;

	static {
		// xMin carries over between iterations: each alpha is larger than the last, so the search
		// can start from the previous solution.
		float xMin = 0.0f;
		for (int i = 0; i <= SPLINE_SIZE; i++) {
			float alpha = i / (float) SPLINE_SIZE;
			float xMax = 1.0f;
			float coef;
			float cube;

			// Binary search for the spline point matching alpha
			while (true) {
				float x = xMin + (xMax - xMin) / 2.0f;
				float oneMinusX = 1.0f - x;
				coef = 3.0f * x * oneMinusX;
				cube = x * x * x;
				// tx is the time value of the curve at parameter x: 3x(1-x)((1-x)*0.4 + 0.6x) +
				// x^3.
				float tx = coef * (oneMinusX * startTension + endTension * x) + cube;

				if (Math.abs(tx - alpha) < 0.00001) {
					break;
				}

				if (tx > alpha) {
					xMax = x;
				} else {
					xMin = x;
				}
			}

			// The stored position at time alpha is 3x(1-x) + x^3 at the matching x.
			splinePositions[i] = coef + cube;
		}
		// Pins the end of the table to exactly 1, whatever bisection tolerance was left.
		splinePositions[SPLINE_SIZE] = 1.0f;

		viscousFluidScale = 8.0f;
		viscousFluidNormalize = 1.0f;
		// The first call runs with a normaliser of 1, so it returns the raw value at 1; its
		// reciprocal makes viscousFluid(1) return exactly 1.
		viscousFluidNormalize = 1.0f / viscousFluid(1.0f);
	}

	static float viscousFluid(float x) {
		float f = x * viscousFluidScale;
		// The two branches meet at f = 1, where both give about 0.3679, so the curve is
		// continuous.
		if (f < 1.0f) {
			f -= 1.0f - (float) Math.exp(-f);
		} else {
			f = 0.36787945f + (1.0f - (float) Math.exp(1.0f - f)) * 0.63212055f;
		}
		return f * viscousFluidNormalize;
	}

	public FlingScroller(Context context, Interpolator interpolator) {
		this(context, interpolator, (byte) 0);
	}

	public FlingScroller(Context context, Interpolator interpolator, byte flywheel) {
		this.interpolator = interpolator;
		// Density times 160 gives pixels per inch.
		float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
		pixelDensity = ppi;
		flingFriction = ppi * 386.0878f * ViewConfiguration.getScrollFriction();
		flywheelEnabled = true;
	}

	private float getCurrentVelocity() {
		// Velocity left after the elapsed milliseconds, taken from the velocity at the start of
		// the fling.
		return currentVelocity - flingFriction * ((int) (AnimationUtils.currentAnimationTimeMillis() - startTime)) / 2000.0f;
	}

	/**
	 * Vertical only, from 0 to dy; a duration of 0 makes durationReciprocal infinite.
	 */
	public final void startScroll(int dy, int duration) {
		mode = SCROLL_MODE;
		finished = false;
		this.duration = duration;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		startX = 0;
		startY = 0;
		finalX = 0;
		finalY = dy + 0;
		lastDistance = 0;
		distance = dy;
		durationReciprocal = 1.0f / (float) this.duration;
	}

	public final void fling(int startY, int velocityX, int velocityY) {
		// The flywheel path runs only while a previous motion is unfinished.
		if (flywheelEnabled && !finished) {
			float oldVel = getCurrentVelocity();
			float dX = (float) (finalX - startX);
			float dY = (float) (finalY - this.startY);
			float hyp = (float) Math.sqrt((dX * dX + dY * dY));
			float oldVelocityX = dX / hyp * oldVel;
			float oldVelocityY = dY / hyp * oldVel;
			// If the previous motion covered no distance, hyp is 0 and the old components are NaN;
			// signum(NaN) equals nothing, so no velocity is added.
			if (Math.signum(0.0f) == Math.signum(oldVelocityX)
					&& Math.signum((float) velocityY) == Math.signum(oldVelocityY)) {
				velocityX = (int) (oldVelocityX + 0.0f);
				velocityY = (int) (velocityY + oldVelocityY);
			}
		}
		mode = FLING_MODE;
		finished = false;
		float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
		currentVelocity = velocity;
		// Example: v = 4000 gives l = ln(2) ≈ 0.693, a duration of about 1492 ms and a distance of
		// about 2388 px. A velocity of 0 gives a log of negative infinity, so both the duration
		// and the distance come out 0.
		final double l = Math.log(startTension * velocity / inflexion);
		duration = (int) (1000.0 * Math.exp(l / (decelerationRate - 1.0)));
		startTime = AnimationUtils.currentAnimationTimeMillis();
		startX = 0;
		this.startY = startY;
		float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
		float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;
		float totalDistance = (int) (inflexion * Math.exp(decelerationRate / (decelerationRate - 1.0) * l));
		minX = 0;
		maxX = 0;
		minY = 0;
		// Y can only run downward from 0, with no upper limit; X is pinned to 0 by the equal min
		// and max.
		maxY = Integer.MAX_VALUE;
		this.finalX = Math.round(totalDistance * coeffX) + 0;
		this.finalX = Math.min(finalX, maxX);
		this.finalX = Math.max(finalX, minX);
		this.finalY = startY + Math.round(totalDistance * coeffY);
		this.finalY = Math.min(finalY, maxY);
		this.finalY = Math.max(finalY, minY);
	}
}
