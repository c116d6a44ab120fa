/*
 * Feeds touch events to a GestureDetectorCompat and a ScaleGestureDetector and passes single taps,
 * scrolls, flings and damped pinch scale factors to one GestureCallback. The public scaling flag
 * is set while pinching and cleared 150 ms after a pinch ends, and scrolls and flings are dropped
 * while it is set. Pinch handling is active only when scalingEnabled is true.
 */
package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class TouchGestureHandler {
	final boolean scalingEnabled;
	protected GestureDetectorCompat gestureDetector;
	protected ScaleGestureDetector scaleDetector;
	protected GestureCallback listener;
	Handler handler;
	Runnable resetScaleRunnable;
	public boolean scaling;

	public TouchGestureHandler(Context context, boolean scalingEnabled) {
		gestureDetector = new GestureDetectorCompat(context, gestureListener);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
		// Created with no looper argument, so it posts to the looper of the thread that built this
		// object.
		handler = new Handler();
		resetScaleRunnable = new Runnable() {
			@Override
			public void run() {
				scaling = false;
			}
		};
		this.scalingEnabled = scalingEnabled;
	}

	public void setListener(GestureCallback listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// Because && short-circuits, the gesture detector sees an event only when the scale
		// detector's call returns true.
		return scaleDetector.onTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown keeps the detector tracking the gesture, which scroll and
			// fling callbacks need.
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (listener != null) {
				listener.onSingleTap(e.getX(), e.getY());
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Scrolls during a pinch, or within 150 ms after one, are not reported.
			if (!scaleDetector.isInProgress() && !scaling && listener != null) {
				listener.onScroll(distanceX, distanceY);
			}

			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (listener != null) {
				float x = e.getX();
				float y = e.getY();
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (!scaleDetector.isInProgress() && !scaling && listener != null) {
				listener.onFling(velocityX, velocityY);
			}

			return true;
		}
	};
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Returning false here stops the detector from continuing this scale gesture.
			if (!scalingEnabled)
				return false;

			scaling = true;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			if (!scalingEnabled)
				return false;

			if (listener != null)
				listener.onScale(detector.getScaleFactor() - 0.1f * (detector.getScaleFactor() - 1));
			scaling = true;
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			if (!scalingEnabled)
				return;

			// The 150 ms delay keeps scrolls and flings blocked while the fingers lift after a
			// pinch.
			handler.postDelayed(resetScaleRunnable, 150);
		}
	};

	public interface GestureCallback {
		void onScale(float scale);

		void onSingleTap(float x, float y);

		void onScroll(float distanceX, float distanceY);

		void onFling(float velocityX, float velocityY);
	}
}
