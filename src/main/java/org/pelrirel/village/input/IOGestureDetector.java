/*
 * Configures a libGDX gesture detector with a fixed tap area, tap interval, two-second long press
 * and short fling window.
 */
package org.pelrirel.village.input;

import com.badlogic.gdx.input.GestureDetector;

public class IOGestureDetector extends GestureDetector {

	public IOGestureDetector(GestureListener listener) {
		// Arguments follow GestureDetector's order: tap square half-size, tap interval, long press
		// duration, fling delay.
		super(TAP_SQUARE, TAP_COUNT_INTERVAL, LONG_PRESS_DURATION,
				MAX_FLING_DELAY, listener);
	}

	private static final float LONG_PRESS_DURATION = 2.0f;
	private static final float TAP_COUNT_INTERVAL = 0.5f;
	private static final float TAP_SQUARE = 20f;
	private static final float MAX_FLING_DELAY = 0.15f;
}
