/*
 * A ViewPager that can ignore swipes in two ways: setPagingEnabled(false) turns paging off
 * entirely, and setDisabledView marks a view whose vertical band blocks paging. Both
 * onInterceptTouchEvent and onTouchEvent refresh that band through getDisAbledRect and return
 * false for touches whose raw Y falls strictly inside it. The pager then neither takes the gesture
 * away from its children nor handles it itself.
 */
package org.pelrirel.android.v6.custom.view.viewPager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class IOViewPager extends ViewPager {

    /**
     * Held weakly, so the pager alone does not stop the view from being collected.
     */
    private WeakReference<View> disabledViewRef;
    private Rect disabledRect;
    private boolean pagingEnabled = true;

    public IOViewPager(Context context) {
        super(context);
    }

    public IOViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Touches within the vertical band of the disabled view are ignored
        if (getDisAbledRect() != null) {
            // Only height is checked, so a touch at any x within the band is ignored. The edges
            // are exclusive: with top 100 and bottom 300, a touch at y 100 still pages.
            if (ev.getRawY() > disabledRect.top && ev.getRawY() < disabledRect.bottom) {
                return false;
            }
        }

        return pagingEnabled ? super.onTouchEvent(ev) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning false here also leaves the gesture to the children under the touch.
        if (getDisAbledRect() != null) {
            if (ev.getRawY() > disabledRect.top && ev.getRawY() < disabledRect.bottom) {
                return false;
            }
        }

        return pagingEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public void setDisabledView(View disabledView) {
        disabledViewRef = new WeakReference<View>(disabledView);
    }

    /**
     * Remeasured on every touch so a moved view is tracked. Once the view is collected or cleared,
     * no rect is returned.
     */
    private Rect getDisAbledRect() {
        if (disabledViewRef != null && disabledViewRef.get() != null) {
            if (disabledRect == null) {
                disabledRect = new Rect();
            }

            disabledViewRef.get().getGlobalVisibleRect(disabledRect);
        } else {
            disabledRect = null;
        }

        return disabledRect;
    }

}
