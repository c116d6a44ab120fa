/*
 * A horizontal scroll view with fading edges that hands over-scroll handling to an
 * OverScrollHelper and passes scroll changes on to two optional listeners. The helper gets this
 * view as an OverScrollable. It calls back through superOverScrollBy to reach the platform
 * behaviour, and through canBounce, getMaxBouncing and getDirection to learn its limits. Only the
 * attribute constructor exists, so the view must be built with an AttributeSet, usually by
 * inflation.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import org.kingdomsonline.android.cafebazaar.R;

public class CustomHorizontalScrollView extends HorizontalScrollView implements OverScrollable {

    private OnScrollChangedListener scrollListener;
    private OnScrollChangedListener scrollListenerFreeOfTutorial;

    private OverScrollHelper overScroller;
    private int bounceDistance;

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ALWAYS lets over-scroll reach overScrollBy even when the content fits. The bounce limit
        // comes from the dp30 dimension in pixels.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        bounceDistance = getContext().getResources().getDimensionPixelSize(R.dimen.dp30);
        OverScrollHelper.clearOverscrollTint(getResources());
        // The helper is built last in the constructor. The null check in overScrollBy covers any
        // call that arrives before this assignment.
        overScroller = new OverScrollHelper(this, bounceDistance);

        setHorizontalFadingEdgeEnabled(true);
        int fadingEdgeSize = getResources().getDimensionPixelOffset(R.dimen.scroll_fading_edge_size);
        setFadingEdgeLength(fadingEdgeSize);
    }

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    public void setOnScrollChangedListenerFreeOfTutorial(OnScrollChangedListener listener) {
        this.scrollListenerFreeOfTutorial = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Both listeners get the same four values, the main one first. Each setter replaces only
        // its own listener, and passing null turns that callback off.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
        if (scrollListenerFreeOfTutorial != null) {
            scrollListenerFreeOfTutorial.onScrolled(l, t, oldl, oldt);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Once the helper exists, every over-scroll request goes through it, and its result is
        // what the platform sees as the clamped flag.
        if (overScroller != null) {
            return overScroller.overScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                    maxOverScrollY, isTouchEvent);
        } else {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                    maxOverScrollY, isTouchEvent);
        }
    }

    // Gives the over-scroll helper access to the default handling
    @Override
    public final boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Must call super directly rather than overScrollBy, or the helper would call back into
        // itself without end.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    @Override
    public final boolean canBounce() {
        // Always false for this view, whatever the bounce distance is.
        return false;
    }

    @Override
    public int getMaxBouncing() {
        // The pixel value resolved in the constructor.
        return bounceDistance;
    }

    @Override
    public ScrollDirection getDirection() {
        return ScrollDirection.HORIZONTAL;
    }
}
