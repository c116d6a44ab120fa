/*
 * Turns touches on a view into a delayed callback. onTouch feeds every event to a
 * GestureDetectorCompat, and each fling or scroll with a nonzero vertical component calls
 * onGestureAction 300 ms later on the Handler's thread.
 */
package org.pelrirel.android.v6.tutorial;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchHandler implements View.OnTouchListener {
    private GestureDetectorCompat gestureDetector; 
	private GestureCallback callback;
	private Handler handler;
	
	public GestureTouchHandler(Context context, final GestureCallback callback) {
		handler = new Handler();
		gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
				// callback is read when the runnable runs, so assigning it after the detector is
				// built still works.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (velocityY != 0) {
							if (GestureTouchHandler.this.callback != null) {
								GestureTouchHandler.this.callback.onGestureAction();
							}
						}
					}
				}, 300);
				
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX,
					final float distanceY) {
				// Each onScroll call posts its own runnable, so one drag can trigger
				// onGestureAction several times.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (distanceY != 0) {
							if (GestureTouchHandler.this.callback != null) {
								GestureTouchHandler.this.callback.onGestureAction();
							}
						}
					}
				}, 300);
				
				// Returning false leaves the event unhandled, so onTouch reports false for it.
				return false;
			}
			
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
			
		});
		this.callback = callback;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	public interface GestureCallback {
		void onGestureAction();
	}
}
