/*
 * A vertical scroll view with fading edges. Every constructor funnels into setupScrolling, which
 * installs an OverScrollHelper with a bounce limit from the dp70 dimension. Each scroll change is
 * reported to a single listener, which gets the view itself. The helper reaches the platform
 * over-scroll through superOverScrollBy and learns its limits from canBounce, getMaxBouncing and
 * getDirection. scrollToBottom smooth-scrolls to the end of the first child.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import org.kingdomsonline.android.cafebazaar.R;

public class CustomScrollView extends ScrollView implements OverScrollable {

    /**
     * Protected so subclasses can read or call it. Null means no callback.
     */
    protected OnScrollListener listener;
    private OverScrollHelper overScroller;
    private int bounceDistance;

    public CustomScrollView(Context context) {
        super(context);
        setupScrolling();
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScrolling();
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScrolling();
    }

    public interface OnScrollListener {
        void onScrolled(View v);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // The listener gets the view rather than the offsets, and reads the scroll position
            // itself.
            listener.onScrolled(this);
        }
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    private void setupScrolling() {
        // Unlike ALWAYS, over-scroll happens only when the content is taller than the view.
        setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
        bounceDistance = getContext().getResources().getDimensionPixelSize(R.dimen.dp70);
        OverScrollHelper.clearOverscrollTint(getResources());
        overScroller = new OverScrollHelper(this, bounceDistance);

        setVerticalFadingEdgeEnabled(true);

        Resources res = getResources();
        int fadingEdgeSize = res.getDimensionPixelOffset(R.dimen.scroll_fading_edge_size);
        // Turning off clipping lets content draw into the padding while scrolling. The fading edge
        // length comes from the shared dimension.
        setClipToPadding(false);
        setFadingEdgeLength(fadingEdgeSize);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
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
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    @Override
    public final boolean canBounce() {
        return false;
    }

    /**
     * The view needs at least one child, or getChildAt(0) is null. Example: height 800 with 20 top
     * and 30 bottom padding leaves 750 visible. A child 2000 tall gives a maximum of 1250, so from
     * scrollY 400 it scrolls by 850. A child shorter than 750 makes the maximum 0, which scrolls
     * back to the top.
     */
    public final void scrollToBottom() {
        int height = getHeight() - getPaddingBottom() - getPaddingTop();
        int scrollBy = Math.max(0, getChildAt(0).getHeight() - height) - getScrollY();
        smoothScrollBy(0, scrollBy);
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        // Only delegates to the parent.
        super.onScreenStateChanged(screenState);
    }

    @Override
    public int getMaxBouncing() {
        // The pixel value resolved in setupScrolling.
        return bounceDistance;
    }

    @Override
    public ScrollDirection getDirection() {
        // Tells the helper to treat the deltas on the vertical axis.
        return ScrollDirection.VERTICAL;
    }

}
