package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import org.kingdomsonline.android.cafebazaar.R;

/**
 * List view that adds a bounce over-scroll effect through {@link OverScrollHelper}.
 * <p>
 * Over scrolling is detected in
 * {@link #overScrollBy(int, int, int, int, int, int, int, int, boolean)}; its counterpart
 * {@link #superOverScrollBy(int, int, int, int, int, int, int, int, boolean)} runs the default
 * behavior. The effect itself is handled by {@link OverScrollHelper}.
 */
public class IOListView extends ListView implements OverScrollable {

    private OverScrollHelper overScrollHelper;
    private int maxBouncing;

    public IOListView(Context context) {
        super(context);
        init();
    }

    public IOListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IOListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // maxBouncing must be set before the helper is created, because the helper receives it.
        setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
        maxBouncing = getContext().getResources().getDimensionPixelSize(R.dimen.dp110);
        OverScrollHelper.clearOverscrollTint(getResources());
        overScrollHelper = new OverScrollHelper(this, maxBouncing);
        // This lets content draw into the padding area while it is pulled past the edge.
        setClipToPadding(false);

        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength(getResources().getDimensionPixelOffset(R.dimen.scroll_fading_edge_size));
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Until init assigns the helper, the default over-scroll behavior is used.
        return overScrollHelper != null ? overScrollHelper.overScroll(deltaX, deltaY, scrollX,
                scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
                : super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * Performs normal over scroll, bypassing additional behavior.
     *
     * @see OverScrollable#superOverScrollBy(int, int, int, int, int, int, int, int, boolean)
     */
    @Override
    public final boolean superOverScrollBy(int deltaX, int deltaY, int scrollX,
                                           int scrollY, int scrollRangeX,
                                           int scrollRangeY, int maxOverScrollX,
                                           int maxOverScrollY, boolean isTouchEvent) {
        // Gives the helper a way to reach the platform over-scroll without going through the
        // override above again.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public final boolean canBounce() {
        return true;
    }

    @Override
    public int getMaxBouncing() {
        // This is a pixel size taken from dp110.
        return maxBouncing;
    }
    
    @Override
    public ScrollDirection getDirection() {
        return ScrollDirection.VERTICAL;
    }
}
