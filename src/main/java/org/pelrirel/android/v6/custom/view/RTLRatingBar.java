package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

/**
 * RatingBar for right-to-left locales: the stars fill from the right, and a touch counts from the
 * right edge.
 */
public class RTLRatingBar extends RatingBar {

    public RTLRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTLRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is mirrored the same way as the drawing, so the platform picks the rating.
        MotionEvent mirrored = MotionEvent.obtain(event);
        mirrored.setLocation(getWidth() - event.getX(), event.getY());
        boolean handled = super.onTouchEvent(mirrored);
        mirrored.recycle();
        return handled;
    }
}
