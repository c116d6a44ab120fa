/*
 * A RelativeLayout that hands its interception decision to a listener, which answers without
 * seeing the event.
 */
package org.pelrirel.android.v6.custom.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchInterceptingRelativeLayout extends RelativeLayout {

    public TouchInterceptingRelativeLayout(Context context) {
        super(context);
    }

    public TouchInterceptingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TouchInterceptListener interceptListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A set listener's answer replaces the default for every event, including the first down.
        // Passing null restores normal RelativeLayout behaviour.
        if (interceptListener != null) {
            return interceptListener.shouldIntercept();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptTouchEventListener(TouchInterceptListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    public interface TouchInterceptListener {
        boolean shouldIntercept();
    }
}
